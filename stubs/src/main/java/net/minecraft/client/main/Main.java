// Stand-in for Minecraft's client entry point (net.minecraft.client.main.Main): a stand-in game
// that boots Fabric's stand-in, calls each mod's client entry point, then plays the host's part
// for script commands read one a line from a file or stdin (# starts a comment).
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class Main {
	private static final Map<String, Integer> KEYS = Map.of("escape", 256, "enter", 257, "tab", 258, "backspace", 259);
	/**
	 * Tick delta stays 0 for every frame, so anything interpolated between ticks is drawn where it
	 * was at the tick's start; in the game it runs from 0 to 1 between ticks.
	 */
	private static final float TICK_DELTA = 0f;
	private static class_638 world;
	private static class_634 connection;
	private static int mouseX, mouseY;
	private static boolean started;

	private Main() {
	}

	/**
	 * Unlike the game's entry point, which takes launch options, the only argument read is a
	 * script path; with none, commands come from stdin until it ends.
	 */
	public static void main(String[] args) throws IOException {
		start();
		try (BufferedReader in = args.length > 0 ? Files.newBufferedReader(Path.of(args[0]))
			: new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null; ) {
				run(line);
			}
		}
	}

	/** Boots the game once: the vanilla registries, then every mod's client entry point. */
	public static void start() {
		if (started) return;
		started = true;
		System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
		// Maven's -q sets the simple logger to error for its whole JVM; the game's log shows INFO.
		System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
		class_7923.bootstrap();
		world = new class_638();
		connection = new class_634();
		for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
			mod.onInitializeClient();
		}
	}

	/** Carries out one script line. */
	public static void run(String line) {
		int hash = line.indexOf('#');
		String[] a = (hash >= 0 ? line.substring(0, hash) : line).trim().split("\\s+");
		if (a[0].isEmpty()) return;
		class_310 client = class_310.method_1551();
		try {
			switch (a[0]) {
				case "block" -> world.setBlockState(pos(a, 1), block(a[4]));
				case "fill" -> {
					class_2338 from = pos(a, 1), to = pos(a, 4);
					for (int x = Math.min(from.method_10263(), to.method_10263()); x <= Math.max(from.method_10263(), to.method_10263()); x++)
						for (int y = Math.min(from.method_10264(), to.method_10264()); y <= Math.max(from.method_10264(), to.method_10264()); y++)
							for (int z = Math.min(from.method_10260(), to.method_10260()); z <= Math.max(from.method_10260(), to.method_10260()); z++)
								world.setBlockState(new class_2338(x, y, z), block(a[7]));
				}
				case "tag" -> tag(a);
				case "entity" -> world.addEntity(new class_1297(lookup(class_7923.field_41177, a[1]), d(a[2]), d(a[3]), d(a[4])));
				case "item" -> world.addEntity(new class_1542(new class_1799(lookup(class_7923.field_41178, a[1])), d(a[2]), d(a[3]), d(a[4])));
				case "player" -> {
					GameProfile profile = profile(a[1]);
					world.addEntity(new class_742(profile, d(a[2]), d(a[3]), d(a[4])));
					connection.addPlayer(new class_640(profile));
				}
				case "join" -> join(client, a);
				// The game renders many frames a tick, so the camera is with the player by the next tick.
				case "move" -> {
					client.field_1724.setPos(d(a[1]), d(a[2]), d(a[3]));
					client.field_1724.setAngles((float) d(a[4]), (float) d(a[5]));
					client.field_1773.method_19418().update(client.field_1724);
				}
				case "tick" -> {
					for (int i = Integer.parseInt(a[1]); i > 0; i--) {
						// Only the end-of-tick event fires: the start-of-tick event that the
						// Fabric API also offers is never invoked, and no world or entity ticking
						// happens.
						ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
						frame(client, false);
					}
				}
				case "frame" -> frame(client, true);
				case "pause" -> client.setPaused(a[1].equals("on"));
				// No disconnect event fires on leaving, unlike the game, which notifies the Fabric
				// API's disconnect listeners.
				case "leave" -> {
					world.removeEntity(client.field_1724);
					connection.method_2880().removeIf(entry -> entry.method_2966().getName().equals(client.field_1724.method_5820()));
					client.field_1687 = null;
					client.field_1724 = null;
					client.setNetworkHandler(null);
				}
				case "config" -> {
					for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
						client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
					}
				}
				case "click" -> {
					mouseX = Integer.parseInt(a[1]);
					mouseY = Integer.parseInt(a[2]);
					// Only the press is sent, always as button 0; the game follows each press with
					// a release.
					if (client.field_1755 != null) client.field_1755.method_25402(mouseX, mouseY, 0);
				}
				case "scroll" -> {
					if (client.field_1755 != null) client.field_1755.mouseScrolled(mouseX, mouseY, 0, d(a[1]));
				}
				case "type" -> {
					String text = line.trim().substring(4).trim();
					for (char c : text.toCharArray()) {
						if (client.field_1755 != null) client.field_1755.charTyped(c, 0);
					}
				}
				case "key" -> {
					if (client.field_1755 != null) client.field_1755.keyPressed(KEYS.get(a[1]), 0, 0);
				}
				default -> System.out.println("unknown command: " + line.trim());
			}
		} catch (RuntimeException e) {
			System.out.println("bad command: " + line.trim() + " (" + e + ")");
		}
	}

	private static void join(class_310 client, String[] a) {
		GameProfile profile = profile(a[1]);
		class_746 player = new class_746(profile, d(a[2]), d(a[3]), d(a[4]));
		player.setAngles((float) d(a[5]), (float) d(a[6]));
		world.addEntity(player);
		connection.addPlayer(new class_640(profile));
		client.field_1687 = world;
		client.field_1724 = player;
		client.setNetworkHandler(connection);
		// The game renders many frames a tick, so the camera is with the player by the next tick.
		client.field_1773.method_19418().update(player);
		// The packet sender is passed as null, where the game gives listeners a real sender.
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, null, client);
	}

	/** The world, then the world-render event, then the HUD, then the open screen. */
	private static void frame(class_310 client, boolean print) {
		class_332 context = new class_332(client.getScaledWidth(), client.getScaledHeight(), print);
		if (client.field_1687 != null && client.field_1724 != null) {
			class_4184 camera = client.field_1773.method_19418();
			camera.update(client.field_1724);
			Matrix4f projection = client.field_1773.method_22973(client.field_1773.method_3196(camera, TICK_DELTA, true));
			Matrix4f view = new Matrix4f().rotation(new Quaternionf(camera.method_23767()).conjugate());
			WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext(view, projection));
			HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779(TICK_DELTA));
		}
		if (client.field_1755 != null) client.field_1755.render(context, mouseX, mouseY, TICK_DELTA);
	}

	private static void tag(String[] a) {
		class_2378<?> registry = switch (a[1]) {
			case "block" -> class_7923.field_41175;
			case "item" -> class_7923.field_41178;
			case "entity_type" -> class_7923.field_41177;
			default -> throw new IllegalArgumentException("tag kind " + a[1]);
		};
		List<class_2960> ids = new ArrayList<>();
		for (String id : Arrays.copyOfRange(a, 3, a.length)) ids.add(class_2960.of(id));
		registry.setTag(class_2960.of(a[2].startsWith("#") ? a[2].substring(1) : a[2]), ids);
	}

	private static <T> T lookup(class_2378<T> registry, String id) {
		return registry.method_17966(class_2960.of(id)).orElseThrow(() -> new IllegalArgumentException("unknown id " + id));
	}

	private static net.minecraft.class_2680 block(String id) {
		return lookup(class_7923.field_41175, id).getDefaultState();
	}

	/** Offline players, as on a server without sign-in: the UUID comes from the name. */
	private static GameProfile profile(String name) {
		return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
	}

	private static class_2338 pos(String[] a, int from) {
		return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
	}

	private static double d(String value) {
		return Double.parseDouble(value);
	}
}
