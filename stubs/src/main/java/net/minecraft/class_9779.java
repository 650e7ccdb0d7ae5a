// Stand-in for Minecraft's RenderTickCounter (class_9779), so the mod runs without the game.
package net.minecraft;

public final class class_9779 {
	private final float tickDelta;

	public class_9779(float tickDelta) {
		this.tickDelta = tickDelta;
	}

	public float method_60637(boolean ignoreFreeze) {
		return tickDelta;
	}
}
