// Stand-in for Minecraft's Fluid (class_3611), so the mod runs without the game.
package net.minecraft;

public final class class_3611 {
	final class_3610 state = new class_3610(this);
}
