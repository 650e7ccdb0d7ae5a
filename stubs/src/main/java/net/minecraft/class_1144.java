// Stand-in for Minecraft's SoundManager (class_1144), so the mod runs without the game.
// A sound plays only when a sounds.json on the classpath defines its event and the clip file
// exists; nothing is heard, each start and stop prints one line.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class class_1144 {
	private final List<class_1113> playing = new ArrayList<>();

	public void method_4873(class_1113 sound) {
		class_2960 clip = clip(sound.getId());
		if (clip == null) {
			System.out.println("[Render thread/WARN] Unable to play unknown soundEvent: " + sound.getId());
			return;
		}
		if (resource("assets/" + clip.getNamespace() + "/sounds/" + clip.method_12832() + ".ogg") == null) {
			System.out.println("[Render thread/WARN] File " + clip + " does not exist, cannot play sound " + sound.getId());
			return;
		}
		playing.add(sound);
		System.out.println(String.format(Locale.ROOT, "sound play %s volume=%.2f", sound.getId(), sound.getVolume()));
	}

	public void method_4870(class_1113 sound) {
		if (playing.remove(sound)) System.out.println("sound stop " + sound.getId());
	}

	public void method_4875(class_2960 id, class_3419 category) {
		for (class_1113 sound : new ArrayList<>(playing)) {
			if ((id == null || sound.getId().equals(id)) && (category == null || sound.getCategory() == category)) {
				method_4870(sound);
			}
		}
	}

	/** The first clip that the event's sounds.json entry names, or null when none defines it. */
	private static class_2960 clip(class_2960 event) {
		// Only the first sounds.json per namespace is read; the game merges them all.
		try (Reader reader = new InputStreamReader(
			resource("assets/" + event.getNamespace() + "/sounds.json").openStream(), StandardCharsets.UTF_8)) {
			JsonObject entry = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject(event.method_12832());
			// Always the first clip; the game picks one at random by weight.
			JsonElement first = entry.getAsJsonArray("sounds").get(0);
			String name = first.isJsonObject() ? first.getAsJsonObject().get("name").getAsString() : first.getAsString();
			return class_2960.method_12829(name);
		} catch (Exception e) {
			return null;
		}
	}

	private static java.net.URL resource(String path) {
		return class_1144.class.getClassLoader().getResource(path);
	}
}
