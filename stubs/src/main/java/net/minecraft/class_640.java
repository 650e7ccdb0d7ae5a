// Stand-in for Minecraft's PlayerListEntry (class_640), so the mod runs without the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public final class class_640 {
	private final GameProfile profile;

	public class_640(GameProfile profile) {
		this.profile = profile;
	}

	public GameProfile method_2966() {
		return profile;
	}

	/** Offline players have no downloaded skin, so the default one for their UUID is used. */
	public class_8685 method_52810() {
		return class_1068.method_4648(profile.getId());
	}
}
