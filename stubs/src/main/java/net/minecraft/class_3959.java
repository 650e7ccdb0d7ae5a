// Stand-in for Minecraft's RaycastContext (class_3959), so the mod runs without the game.
package net.minecraft;

public final class class_3959 {
	final class_243 start;
	final class_243 end;
	final class_242 fluid;

	/**
	 * The entity is ignored, unlike the game.
	 */
	public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluid, class_1297 entity) {
		this.start = start;
		this.end = end;
		this.fluid = fluid;
	}

	/** Every block here is a full cube or nothing, so the three shape types hit alike. */
	public enum class_3960 {
		field_17558, field_17559, field_23142
	}

	public enum class_242 {
		field_1348, field_1345, field_1347
	}
}
