/*
 * Turns picker entries into 16-pixel icons and filters picker text. draw sends player names to
 * drawFace. drawFace takes a skin from the connection's player list, trying an exact match and
 * then a case-insensitive one, or derives a default skin from the name when there is no
 * connection. Other catalogs go through a registry lookup to an item stack, and entities map to
 * their spawn egg. onlinePlayerNames merges tab-list and world players into one sorted list, and
 * matches is the search filter.
 */
package dev.ixdator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.class_1068;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1826;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_7532;
import net.minecraft.class_7923;

/**
 * Picker icons, drawn as real rendered items. Entities use their spawn egg, blocks and items their
 * own item. Players draw the skin head from the current connection, or a default skin derived from
 * the name when there is no connection. An entry that has no item renders nothing.
 */
public final class TrackIcons {

	static final int SIZE = 16;

	enum Catalog {BLOCK, ITEM, ENTITY, PLAYER}

	private TrackIcons() {
	}

	static void draw(class_332 graphics, Catalog catalog, String raw, int x, int y) {
		if (catalog == Catalog.PLAYER) {
			drawFace(graphics, raw, x, y);
			return;
		}
		class_1799 stack = stack(catalog, raw);
		if (!stack.method_7960()) {
			graphics.method_51427(stack, x, y);
		}
	}

	/** Names of the other known players, sorted and without case-insensitive duplicates; a new list each call. */
	static List<String> onlinePlayerNames() {
		class_310 client = class_310.method_1551();
		TreeMap<String, String> unique = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		// With no local player, self is empty, and addName rejects blank names before comparing,
		// so nobody is excluded.
		String self = client.field_1724 == null ? "" : client.field_1724.method_5820();
		if (client.method_1562() != null) {
			for (class_640 entry : client.method_1562().method_2880()) {
				addName(unique, entry.method_2966().getName(), self);
			}
		}
		if (client.field_1687 != null) {
			for (class_742 player : client.field_1687.method_18456()) {
				addName(unique, player.method_5820(), self);
			}
		}
		// A key keeps its first spelling but its value is replaced, so "Steve" then "steve" yields
		// "steve".
		return new ArrayList<>(unique.values());
	}

	private static void addName(TreeMap<String, String> unique, String name, String self) {
		if (name == null || name.isBlank() || name.equalsIgnoreCase(self)) {
			return;
		}
		// The case-insensitive map keeps a player listed in two places only once.
		unique.put(name, name);
	}

	private static void drawFace(class_332 graphics, String raw, int x, int y) {
		// This default stays when the name is blank, or when connected but no listed player
		// matches.
		class_2960 skin = class_1068.method_4649();
		class_310 client = class_310.method_1551();
		String trimmed = raw == null ? "" : raw.trim();
		if (!trimmed.isEmpty() && client.method_1562() != null) {
			class_640 entry = client.method_1562().method_2874(trimmed);
			if (entry == null) {
				for (class_640 other : client.method_1562().method_2880()) {
					if (trimmed.equalsIgnoreCase(other.method_2966().getName())) {
						entry = other;
						break;
					}
				}
			}
			if (entry != null) {
				skin = entry.method_52810().comp_1626();
			}
		} else if (!trimmed.isEmpty()) {
			// Offline only: nameUUIDFromBytes is deterministic, so the same name always picks the
			// same default skin.
			skin = class_1068.method_4648(UUID.nameUUIDFromBytes(trimmed.getBytes())).comp_1626();
		}
		class_7532.method_44443(graphics, skin, x, y, SIZE);
	}

	private static class_1799 stack(Catalog catalog, String raw) {
		// An id that cannot be parsed after canonical normalisation yields the empty stack, which
		// draw skips.
		class_2960 id = class_2960.method_12829(SpotterConfig.TrackEntry.canonical(raw));
		if (id == null) {
			return class_1799.field_8037;
		}
		return switch (catalog) {
			// Blocks whose item form is class_1802.field_8162 are filtered out, so they render
			// nothing.
			case BLOCK -> class_7923.field_41175.method_17966(id).map(class_2248::method_8389)
				.filter(item -> item != class_1802.field_8162).map(class_1799::new).orElse(class_1799.field_8037);
			case ITEM -> class_7923.field_41178.method_17966(id).filter(item -> item != class_1802.field_8162)
				.map(class_1799::new).orElse(class_1799.field_8037);
			case ENTITY -> class_7923.field_41177.method_17966(id).map(TrackIcons::egg)
				.orElse(class_1799.field_8037);
			// draw never reaches this case for players, but the switch must cover every constant.
			case PLAYER -> class_1799.field_8037;
		};
	}

	private static class_1799 egg(class_1299<?> type) {
		class_1826 egg = class_1826.method_8019(type);
		// Entity types with no spawn egg render nothing.
		return egg == null ? class_1799.field_8037 : new class_1799(egg);
	}

	/**
	 * Only text is lowercased, so callers must pass a lowercase needle; an empty needle matches
	 * everything.
	 */
	static boolean matches(String text, String needle) {
		if (needle.isEmpty()) {
			return true;
		}
		String lower = text.toLowerCase(Locale.ROOT);
		if (lower.contains(needle)) {
			return true;
		}
		int colon = lower.indexOf(':');
		return colon >= 0 && lower.substring(colon + 1).contains(needle);
	}
}
