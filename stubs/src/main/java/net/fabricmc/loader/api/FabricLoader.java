// Stand-in for Fabric Loader's FabricLoader, so the mod runs without the game.
// Reads every fabric.mod.json on the classpath and makes its entry points.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private final List<JsonObject> mods = new ArrayList<>();

	private FabricLoader() {
		try {
			for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Failed to read fabric.mod.json", e);
		}
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getGameDir() {
		String dir = System.getProperty("fabric.gameDir");
		return (dir != null ? Path.of(dir) : Path.of("run")).toAbsolutePath();
	}

	public Path getConfigDir() {
		return getGameDir().resolve("config");
	}

	public List<String> getModIds() {
		List<String> ids = new ArrayList<>();
		for (JsonObject mod : mods) ids.add(mod.get("id").getAsString());
		return ids;
	}

	/** One new instance of each class named under the key, in the order the mods were found. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : mods) {
			JsonObject all = mod.getAsJsonObject("entrypoints");
			if (all == null || !all.has(key)) continue;
			for (JsonElement entry : all.getAsJsonArray(key)) {
				// Only the value of an object entry is read and its adapter is ignored, whereas
				// Fabric Loader uses the adapter to pick a language adapter.
				String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
				try {
					// A fresh instance is made on every call here, whereas Fabric Loader creates
					// each entry point once and returns that same object.
					entrypoints.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Could not create entry point " + name, e);
				}
			}
		}
		return entrypoints;
	}
}
