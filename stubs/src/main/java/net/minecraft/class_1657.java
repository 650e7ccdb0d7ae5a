// Stand-in for Minecraft's PlayerEntity (class_1657), so the mod runs without the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1297 {
	final GameProfile profile;

	public class_1657(GameProfile profile, double x, double y, double z) {
		super(class_1299.PLAYER, x, y, z);
		this.profile = profile;
	}

	/** A player's eye sits 1.62 above the feet. */
	@Override
	public float getStandingEyeHeight() {
		return 1.62f;
	}

	public String method_5820() {
		return profile.getName();
	}
}
