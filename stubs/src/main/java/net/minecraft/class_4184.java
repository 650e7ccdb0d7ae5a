// Stand-in for Minecraft's Camera (class_4184), so the mod runs without the game.
// Sits at the player's eye, turned by yaw and pitch as the game turns it.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class class_4184 {
	private class_243 pos = new class_243(0, 0, 0);
	private final Quaternionf rotation = new Quaternionf();
	private final Vector3f horizontal = new Vector3f(0, 0, -1);
	private final Vector3f vertical = new Vector3f(0, 1, 0);
	private final Vector3f diagonal = new Vector3f(-1, 0, 0);

	public void update(class_1297 focused) {
		// Always the latest eye position; the game interpolates it by the frame's tick delta.
		pos = focused.method_5836(1.0f);
		float yaw = focused.method_36454(), pitch = focused.method_36455();
		rotation.rotationYXZ((float) Math.PI - yaw * (float) Math.PI / 180f, -pitch * (float) Math.PI / 180f, 0f);
		horizontal.set(0, 0, -1).rotate(rotation);
		vertical.set(0, 1, 0).rotate(rotation);
		diagonal.set(-1, 0, 0).rotate(rotation);
	}

	public class_243 method_19326() {
		return pos;
	}

	public Quaternionf method_23767() {
		return rotation;
	}

	public Vector3f method_19335() {
		return horizontal;
	}

	public Vector3f method_19336() {
		return vertical;
	}

	public Vector3f method_35689() {
		return diagonal;
	}
}
