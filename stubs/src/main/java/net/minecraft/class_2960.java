// Stand-in for Minecraft's Identifier (class_2960), so the mod runs without the game.
package net.minecraft;

public final class class_2960 implements Comparable<class_2960> {
	private final String namespace;
	private final String path;

	private class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	public static class_2960 method_60655(String namespace, String path) {
		if (!valid(namespace, false) || !valid(path, true)) {
			throw new IllegalArgumentException("Non [a-z0-9/._-] character in id " + namespace + ":" + path);
		}
		return new class_2960(namespace, path);
	}

	/** "ns:path", or "path" under minecraft; null when a character is not allowed. */
	public static class_2960 method_12829(String id) {
		int colon = id.indexOf(':');
		String namespace = colon >= 0 ? id.substring(0, colon) : "minecraft";
		String path = colon >= 0 ? id.substring(colon + 1) : id;
		if (namespace.isEmpty()) namespace = "minecraft";
		return valid(namespace, false) && valid(path, true) ? new class_2960(namespace, path) : null;
	}

	public static class_2960 of(String id) {
		class_2960 parsed = method_12829(id);
		if (parsed == null) throw new IllegalArgumentException("Bad id " + id);
		return parsed;
	}

	private static boolean valid(String text, boolean path) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '-' || c == '.' || path && c == '/')) {
				return false;
			}
		}
		return true;
	}

	public String method_12832() {
		return path;
	}

	public String getNamespace() {
		return namespace;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
	}

	@Override
	public int hashCode() {
		return namespace.hashCode() * 31 + path.hashCode();
	}

	@Override
	public int compareTo(class_2960 o) {
		// Orders by the whole namespace:path text, so namespace first; Minecraft's Identifier
		// compares paths first and namespaces only on a tie.
		return toString().compareTo(o.toString());
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
