// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634), so the mod runs without the game.
// Holds the player list the server (the script) sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class class_634 {
	private final List<class_640> players = new ArrayList<>();

	public void addPlayer(class_640 entry) {
		players.add(entry);
	}

	public Collection<class_640> method_2880() {
		return players;
	}

	public class_640 method_2874(String name) {
		for (class_640 entry : players) {
			if (entry.method_2966().getName().equals(name)) return entry;
		}
		return null;
	}
}
