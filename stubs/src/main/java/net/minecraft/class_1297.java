// Stand-in for Minecraft's Entity (class_1297), so the mod runs without the game.
// Feet at the position; the box is the type's width and height.
package net.minecraft;

public class class_1297 {
	private static int nextId = 1;

	private final int id = nextId++;
	private final class_1299<?> type;
	double x, y, z;
	float yaw, pitch;
	boolean removed;

	public class_1297(class_1299<?> type, double x, double y, double z) {
		this.type = type;
		setPos(x, y, z);
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setAngles(float yaw, float pitch) {
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public int method_5628() {
		return id;
	}

	public class_1299<?> method_5864() {
		return type;
	}

	public boolean method_31481() {
		return removed;
	}

	public int method_31477() {
		return (int) Math.floor(x);
	}

	public int method_31478() {
		return (int) Math.floor(y);
	}

	public int method_31479() {
		return (int) Math.floor(z);
	}

	public class_2338 method_24515() {
		return new class_2338(method_31477(), method_31478(), method_31479());
	}

	public float method_36454() {
		return yaw;
	}

	public float method_36455() {
		return pitch;
	}

	public float getStandingEyeHeight() {
		return type.height * 0.85f;
	}

	/**
	 * The tickDelta argument is ignored, so this gives the current eye position; Minecraft
	 * interpolates between the previous and current positions by tickDelta.
	 */
	public class_243 method_5836(float tickDelta) {
		return new class_243(x, y + getStandingEyeHeight(), z);
	}

	public class_238 method_5829() {
		double half = type.width / 2.0;
		return new class_238(x - half, y, z - half, x + half, y + type.height, z + half);
	}

	public double method_5707(class_243 pos) {
		return pos.method_1025(new class_243(x, y, z));
	}
}
