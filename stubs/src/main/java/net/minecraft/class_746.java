// Stand-in for Minecraft's ClientPlayerEntity (class_746), so the mod runs without the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public final class class_746 extends class_742 {
	public class_746(GameProfile profile, double x, double y, double z) {
		super(profile, x, y, z);
	}
}
