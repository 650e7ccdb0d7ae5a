// Stand-in for Minecraft's Registry (class_2378), so the mod runs without the game.
// Holds what was registered, in registration order, and the tags the server (the script) sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> implements Iterable<T> {
	private final Map<class_2960, T> byId = new LinkedHashMap<>();
	private final Map<T, class_2960> ids = new IdentityHashMap<>();
	private final Map<class_2960, List<class_6880<T>>> tags = new HashMap<>();

	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
		if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id);
		registry.byId.put(id, value);
		registry.ids.put(value, id);
		return value;
	}

	public class_2960 method_10221(T value) {
		return ids.get(value);
	}

	public Optional<T> method_17966(class_2960 id) {
		return Optional.ofNullable(byId.get(id));
	}

	public Iterable<class_6880<T>> method_40286(class_6862<T> tag) {
		return tags.getOrDefault(tag.id(), List.of());
	}

	/** Binds a tag to the given ids, as the server's tag packet does; unknown ids are skipped. */
	public void setTag(class_2960 tag, List<class_2960> members) {
		List<class_6880<T>> entries = new ArrayList<>();
		for (class_2960 id : members) {
			method_17966(id).ifPresent(value -> entries.add(new class_6880<>(value)));
		}
		tags.put(tag, entries);
	}

	@Override
	public Iterator<T> iterator() {
		return byId.values().iterator();
	}
}
