// Stand-in for Minecraft's MinecraftClient (class_310), so the mod runs without the game.
// The stand-in game (net.minecraft.client.main.Main) drives it.
package net.minecraft;

public final class class_310 {
	private static final class_310 INSTANCE = new class_310();

	public class_638 field_1687;
	public class_746 field_1724;
	public class_437 field_1755;
	public final class_327 field_1772 = new class_327();
	public final class_757 field_1773 = new class_757(this);
	/**
	 * Fixed size; the game's scaled size follows the window and GUI scale.
	 */
	final int windowWidth = 854;
	final int windowHeight = 480;
	private final class_1144 soundManager = new class_1144();
	private class_634 networkHandler;
	private boolean paused;

	private class_310() {
	}

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public class_1144 method_1483() {
		return soundManager;
	}

	public class_634 method_1562() {
		return networkHandler;
	}

	public void setNetworkHandler(class_634 handler) {
		networkHandler = handler;
	}

	public boolean method_1493() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public int getScaledWidth() {
		return windowWidth;
	}

	public int getScaledHeight() {
		return windowHeight;
	}

	/** Closes the old screen and initialises the new one with the window size. */
	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) screen.init(this, windowWidth, windowHeight);
	}
}
