// Stand-in for Minecraft's GameRenderer (class_757), so the mod runs without the game.
package net.minecraft;

import org.joml.Matrix4f;

public final class class_757 {
	/** Render distance 12 chunks: the far plane is four times its 192 blocks, as in the game. */
	private static final float FAR_PLANE = 12 * 16 * 4;
	private final class_4184 camera = new class_4184();
	private final class_310 client;

	class_757(class_310 client) {
		this.client = client;
	}

	public class_4184 method_19418() {
		return camera;
	}

	/**
	 * Fixed at 70 here; the game follows the FOV option.
	 */
	public double method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
		return 70.0;
	}

	public Matrix4f method_22973(double fov) {
		return new Matrix4f().perspective((float) (fov * Math.PI / 180.0),
			client.windowWidth / (float) client.windowHeight, 0.05f, FAR_PLANE);
	}
}
