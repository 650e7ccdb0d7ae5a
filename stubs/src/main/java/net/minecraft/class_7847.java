// Stand-in for Minecraft's Positioner (class_7847), so the mod runs without the game.
package net.minecraft;

public final class class_7847 {
	boolean centerHorizontally;

	public class_7847 method_46467() {
		centerHorizontally = true;
		return this;
	}
}
