/*
 * Wires the client side together at start-up. The config is loaded before anything else runs, so
 * later steps and every tick read loaded values. The steps after that register AlarmSounds and
 * FrameCapture, hook HUD drawing, and add an end-of-tick update. On each world join, the style
 * maps are rebuilt.
 */
package dev.ixdator;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;

public final class IxdaTorClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        SpotterConfig.load();
        AlarmSounds.register();
        FrameCapture.register();

        HudRenderCallback.EVENT.register((graphics, tickCounter) ->
                SpotterHudRenderer.render(graphics, tickCounter.method_60637(true)));

        ClientTickEvents.END_CLIENT_TICK.register(IxdaTorClient::tick);

        // Rebuilding on every join resolves '#' tag entries again against the registry's tag
        // contents as they stand at that point.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> SpotterConfig.rebuildLookups());

        IxdaTor.LOGGER.info("Soyjak Spotter loaded");
    }

    private static void tick(class_310 client) {
        TargetScanner.tick(client);
        RandomPointer.tick(client);
        AlarmSiren.tick(client);
    }
}
