package dev.ixdator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

/**
 * Drives the stand-in game the way a user's script does, in a game folder of its own, and hands
 * back what it printed.
 */
final class Game {
    /**
     * The groups are texture name, x, y, width, height and alpha. Width and height are needed to
     * find the centre.
     */
    private static final Pattern TEXTURE = Pattern.compile("draw texture soyjak_spotter:textures/gui/(\\w+)\\.png (-?\\d+) (-?\\d+) (\\d+) (\\d+) alpha=([\\d.]+)");

    /**
     * This is null until the first start. Being non-null is how start knows the game is already
     * running.
     */
    static Path dir;

    private Game() {
    }

    /**
     * A new game folder with the given config files in it, then the game's start. A later call in
     * the same test class leaves the world and reloads the config, since the game starts once.
     */
    static String start(String... files) {
        boolean started = dir != null;
        try {
            if (!started) {
                dir = Files.createTempDirectory("spotter");
                // The game reads its folder from this property, so it has to be set before
                // Main::start runs.
                System.setProperty("fabric.gameDir", dir.toString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The arguments are name and content pairs. An odd count throws on the last name.
        for (int i = 0; i < files.length; i += 2) {
            write(files[i], files[i + 1]);
        }
        if (!started) {
            return run(Main::start);
        }
        SpotterConfig.load();
        // On a later start the config is reloaded and any world is left, so each test begins
        // outside the world.
        return run(class_310.method_1551().field_1724 != null ? "leave\ntick 1" : "tick 1");
    }

    static String run(String script) {
        return run(() -> script.lines().forEach(Main::run));
    }

    private static String run(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Everything the game prints during the action is captured. The finally block restores the
        // old stream even if the action throws.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        // The captured text is echoed so the test log still shows it.
        old.print(printed);
        return printed;
    }

    static Path config(String name) {
        return dir.resolve("config").resolve(IxdaTor.MOD_ID).resolve(name);
    }

    static String read(String name) {
        try {
            return Files.readString(config(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void write(String name, String json) {
        try {
            // Creating the parent folders lets a test write a file before the mod has saved
            // anything.
            Files.createDirectories(config(name).getParent());
            Files.writeString(config(name), json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Counts the markers of one texture ("soyjak" or "circle") that a frame drew. */
    static int markers(String printed, String texture) {
        int count = 0;
        Matcher m = TEXTURE.matcher(printed);
        while (m.find()) {
            if (m.group(1).equals(texture)) count++;
        }
        return count;
    }

    /** The centre and alpha of the first marker of that texture, or null. */
    static float[] marker(String printed, String texture) {
        Matcher m = TEXTURE.matcher(printed);
        while (m.find()) {
            if (m.group(1).equals(texture)) {
                // The centre is the corner plus half the size. For example, x 403 with width 48
                // gives 427.
                return new float[]{Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(4)) / 2f,
                    Integer.parseInt(m.group(3)) + Integer.parseInt(m.group(5)) / 2f, Float.parseFloat(m.group(6))};
            }
        }
        return null;
    }
}
