// Stand-in for Minecraft's Widget (class_8021), so the mod runs without the game.
package net.minecraft;

import java.util.function.Consumer;

public interface class_8021 {
	void method_46421(int x);

	void method_46419(int y);

	int getX();

	int getY();

	int method_25368();

	int getHeight();

	void method_48206(Consumer<class_339> consumer);
}
