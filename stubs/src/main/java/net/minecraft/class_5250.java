// Stand-in for Minecraft's MutableText (class_5250), so the mod runs without the game.
// Translatable keys resolve through every loaded assets/<namespace>/lang/en_us.json; a missing
// key shows as the key, as in the game.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public final class class_5250 implements class_2561 {
	private static Map<String, String> language;

	private final String literal;
	private final String key;

	class_5250(String literal, String key) {
		this.literal = literal;
		this.key = key;
	}

	@Override
	public String getString() {
		return literal != null ? literal : language().getOrDefault(key, key);
	}

	@Override
	public String toString() {
		return getString();
	}

	private static synchronized Map<String, String> language() {
		if (language == null) {
			language = new HashMap<>();
			Set<String> namespaces = new LinkedHashSet<>();
			namespaces.add("minecraft");
			namespaces.add("cloth-config2");
			namespaces.addAll(FabricLoader.getInstance().getModIds());
			for (String namespace : namespaces) {
				try {
					// Only en_us files are read, whatever language is selected, whereas the game
					// loads the selected language on top of en_us.
					Enumeration<URL> files = class_5250.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
					while (files.hasMoreElements()) {
						try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
							Map<String, String> entries = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
							if (entries != null) language.putAll(entries);
						}
					}
				} catch (Exception e) {
					System.out.println("[Render thread/WARN] Failed to load language " + namespace + ": " + e);
				}
			}
		}
		return language;
	}
}
