package dev.ixdator;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu's way into the config screen.
 */
public final class IxdaTorModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The factory receives the parent screen, so the config screen can return to it when it
        // closes.
        return SpotterConfigScreen::create;
    }
}
