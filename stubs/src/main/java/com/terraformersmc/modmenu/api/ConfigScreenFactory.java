// Stand-in for Mod Menu's ConfigScreenFactory, so the mod runs without the game.
package com.terraformersmc.modmenu.api;

import net.minecraft.class_437;

public interface ConfigScreenFactory<S extends class_437> {
	S create(class_437 parent);
}
