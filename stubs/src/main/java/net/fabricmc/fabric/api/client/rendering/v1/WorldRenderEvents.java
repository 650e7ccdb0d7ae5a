// Stand-in for Fabric API's WorldRenderEvents, so the mod runs without the game.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
	public static final Event<Last> LAST = new Event<>(listeners -> context -> {
		for (Last listener : listeners) listener.onLast(context);
	});

	private WorldRenderEvents() {
	}

	public interface Last {
		void onLast(WorldRenderContext context);
	}
}
