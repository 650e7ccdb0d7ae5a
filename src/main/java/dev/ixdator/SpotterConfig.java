/*
 * Keeps the mod's settings as public static fields, plus four lists of tracked ids for blocks,
 * items, entities and players, saved as pretty-printed JSON files in the mod's config folder. load
 * reads each file with defaults as fallback. It then clamps and cleans the values, turns the lists
 * into maps from registry objects or lowercased names to an AlertStyle, and writes everything
 * back. styleOf and isTrackedBlock read only those maps, so they go stale after a list edit until
 * rebuildLookups runs; save reruns sanitize and rebuildLookups before writing. An id listed more
 * than once in the same list is left out of the maps entirely.
 */
package dev.ixdator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class SpotterConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * The type token carries the element type that List<TrackEntry> loses at runtime, so Gson
     * builds TrackEntry objects instead of generic maps.
     */
    private static final Type ENTRY_LIST = new TypeToken<List<TrackEntry>>() {}.getType();
    /**
     * Resolved once when the class is first used, so FabricLoader must be available by then.
     */
    private static final Path DIR = FabricLoader.getInstance().getConfigDir().resolve(IxdaTor.MOD_ID);

    /**
     * Each setting holds its default until load applies general.json; sanitize clamps the numeric
     * ones afterwards.
     */
    public static boolean enabled = true;
    public static int scanRadius = 16;
    public static float volume = 0.85f;
    public static float soyjakSize = 1.0f;
    public static float circleSize = 1.0f;

    public static boolean soyjaksEnabled = true;
    public static boolean sirenEnabled = true;

    public static boolean randomEnabled = false;
    public static int randomRadius = 24;
    public static int randomIntervalSeconds = 60;
    public static int randomJitterPercent = 25;
    public static int randomDurationSeconds = 5;
    public static int randomMaxActive = 1;
    public static int randomSoyjakChance = 35;
    public static boolean randomSiren = true;
    public static boolean randomOnScreenOnly = true;
    public static boolean randomAvoidTracked = true;
    public static int randomBlockWeight = 7;
    public static int randomEntityWeight = 3;

    /**
     * load and sanitize replace these lists with new ones rather than editing them, so a list
     * reference held across those calls goes stale.
     */
    public static List<TrackEntry> blocks = new ArrayList<>();
    public static List<TrackEntry> items = new ArrayList<>();
    public static List<TrackEntry> entities = new ArrayList<>();
    public static List<TrackEntry> players = new ArrayList<>();

    /**
     * Keyed by object identity and filled only by rebuildLookups.
     */
    private static final Map<class_2248, AlertStyle> BLOCK_STYLE = new IdentityHashMap<>();
    private static final Map<class_1792, AlertStyle> ITEM_STYLE = new IdentityHashMap<>();
    private static final Map<class_1299<?>, AlertStyle> ENTITY_STYLE = new IdentityHashMap<>();
    /**
     * Keyed by nameKey, so lookups ignore case and surrounding spaces.
     */
    private static final Map<String, AlertStyle> PLAYER_STYLE = new HashMap<>();
    /**
     * Files that exist but could not be read by the last load(). Its save leaves each of them as it
     * is, so a typo in a hand-edited file does not cost the user the rest of that file.
     */
    private static final Set<String> UNREADABLE = new HashSet<>();

    private SpotterConfig() {
    }

    /**
     * A failure to create the folder is only logged, and the reads below fall back to defaults.
     * The final save rewrites every readable file in clamped, cleaned form and creates missing
     * ones; an unreadable file is kept for the user to mend.
     */
    public static void load() {
        // Clearing first means only this load's read failures are protected from the save at the
        // end.
        UNREADABLE.clear();
        try {
            Files.createDirectories(DIR);
        } catch (IOException e) {
            IxdaTor.LOGGER.error("Failed to create {}", DIR, e);
        }
        readGeneral();
        // Only blocks has a non-empty default; the other three lists start empty.
        blocks = readEntries("blocks.json", defaultBlocks());
        items = readEntries("items.json", new ArrayList<>());
        entities = readEntries("entities.json", new ArrayList<>());
        players = readEntries("players.json", new ArrayList<>());
        // Must follow the reads, because GeneralStored.apply copies file values in without range
        // checks.
        sanitize();
        rebuildLookups();
        save();
    }

    /**
     * Normalizes and rebuilds the maps before writing, so a caller that edited the lists needs no
     * separate rebuildLookups. Lists are written as copies whose style names have passed through
     * style().
     */
    public static void save() {
        sanitize();
        rebuildLookups();
        writeJson(DIR.resolve("general.json"), GeneralStored.capture());
        writeJson(DIR.resolve("blocks.json"), TrackEntry.copyAll(blocks));
        writeJson(DIR.resolve("items.json"), TrackEntry.copyAll(items));
        writeJson(DIR.resolve("entities.json"), TrackEntry.copyAll(entities));
        writeJson(DIR.resolve("players.json"), TrackEntry.copyAll(players));
    }

    /**
     * Clamps each number into its range and swaps every list for a cleaned copy; e.g. scanRadius
     * 100 becomes 48 and 3 becomes 8.
     */
    public static void sanitize() {
        scanRadius = Math.max(8, Math.min(48, scanRadius));
        volume = clamp(volume, 0f, 1f);
        soyjakSize = clamp(soyjakSize, 0.4f, 2.5f);
        circleSize = clamp(circleSize, 0.4f, 2.5f);
        randomRadius = clamp(randomRadius, 8, 64);
        randomIntervalSeconds = clamp(randomIntervalSeconds, 5, 600);
        randomJitterPercent = clamp(randomJitterPercent, 0, 90);
        randomDurationSeconds = clamp(randomDurationSeconds, 1, 30);
        randomMaxActive = clamp(randomMaxActive, 1, 5);
        randomSoyjakChance = clamp(randomSoyjakChance, 0, 100);
        randomBlockWeight = clamp(randomBlockWeight, 0, 10);
        randomEntityWeight = clamp(randomEntityWeight, 0, 10);
        // Cleaning keeps duplicates, which the map building later drops as conflicts.
        blocks = TrackEntry.clean(blocks);
        items = TrackEntry.clean(items);
        entities = TrackEntry.clean(entities);
        players = TrackEntry.clean(players);
    }

    /**
     * Answers from the block map alone, so an untracked block is judged by AlertStyle.OFF.
     */
    public static boolean isTrackedBlock(class_2248 block) {
        return styleOf(block).marker();
    }

    public static AlertStyle styleOf(class_2248 block) {
        return BLOCK_STYLE.getOrDefault(block, AlertStyle.OFF);
    }

    /**
     * Checks in a fixed order. The caller's own player is always OFF. A class_1542 entity takes
     * its item's style if that style is a marker, and a player takes the style listed for its name
     * if that is a marker. Otherwise the entity type's style is used, or OFF if the type isn't
     * listed. So an item or name entry that is a marker wins over an entry for the entity type.
     */
    public static AlertStyle styleOf(class_1297 entity, class_1657 self) {
        if (entity == self) {
            return AlertStyle.OFF;
        }
        if (entity instanceof class_1542 dropped) {
            AlertStyle item = ITEM_STYLE.get(dropped.method_6983().method_7909());
            if (item != null && item.marker()) {
                return item;
            }
        }
        if (entity instanceof class_1657 other) {
            // The entity's name goes through nameKey so it matches keys stored by putPlayers.
            AlertStyle nick = PLAYER_STYLE.get(TrackEntry.nameKey(other.method_5820()));
            if (nick != null && nick.marker()) {
                return nick;
            }
        }
        return ENTITY_STYLE.getOrDefault(entity.method_5864(), AlertStyle.OFF);
    }

    /**
     * Empties all four maps before refilling them, so entries removed from the lists disappear
     * from lookups too.
     */
    public static void rebuildLookups() {
        BLOCK_STYLE.clear();
        ITEM_STYLE.clear();
        ENTITY_STYLE.clear();
        PLAYER_STYLE.clear();
        putTargets(blocks, class_7923.field_41175, class_7924.field_41254, BLOCK_STYLE);
        putTargets(items, class_7923.field_41178, class_7924.field_41197, ITEM_STYLE);
        putTargets(entities, class_7923.field_41177, class_7924.field_41266, ENTITY_STYLE);
        putPlayers(players);
    }

    /**
     * Returns the canonical ids that occur more than once; putTargets leaves entries with these
     * ids out.
     */
    public static Set<String> conflictingIds(List<TrackEntry> entries) {
        return duplicates(entries, false);
    }

    /**
     * Same check compared by nameKey, as used for the player list.
     */
    public static Set<String> conflictingNames(List<TrackEntry> entries) {
        return duplicates(entries, true);
    }

    /**
     * Counts each non-empty key and returns those seen at least twice. For example, '
     * minecraft:Stone' and 'minecraft:stone' both trim and lowercase to the same key, so that id
     * conflicts and neither entry takes effect. Two entries with the same id conflict even when
     * their styles match.
     */
    private static Set<String> duplicates(List<TrackEntry> entries, boolean names) {
        Map<String, Integer> counts = new HashMap<>();
        for (TrackEntry entry : entries) {
            String key = names ? TrackEntry.nameKey(entry.id) : TrackEntry.canonical(entry.id);
            if (!key.isEmpty()) {
                counts.merge(key, 1, Integer::sum);
            }
        }
        Set<String> conflicts = new HashSet<>();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            if (count.getValue() > 1) {
                conflicts.add(count.getKey());
            }
        }
        return conflicts;
    }

    /**
     * Fills styles in two passes over the list, both skipping conflicting ids. The first pass
     * expands '#' tags through the registry's tag contents and '*' masks by testing every registry
     * id. The second pass resolves plain ids directly. Because put overwrites, among tags and
     * masks a later entry wins for the same object.
     */
    private static <T> void putTargets(List<TrackEntry> entries, class_2378<T> registry,
                                       class_5321<? extends class_2378<T>> registryKey,
                                       Map<T, AlertStyle> styles) {
        Set<String> conflicts = conflictingIds(entries);
        // Tags ("#...") and wildcard masks first, so exact ids below take precedence.
        for (TrackEntry entry : entries) {
            String raw = TrackEntry.canonical(entry.id);
            if (!raw.isEmpty() && !conflicts.contains(raw)) {
                if (raw.startsWith("#")) {
                    // A tag id that does not parse is skipped rather than failing the whole
                    // rebuild.
                    class_2960 id = class_2960.method_12829(raw.substring(1));
                    if (id == null) {
                        continue;
                    }
                    for (class_6880<T> holder : registry.method_40286(class_6862.method_40092(registryKey, id))) {
                        styles.put(holder.comp_349(), entry.style());
                    }
                } else if (raw.indexOf('*') >= 0) {
                    Pattern mask = glob(raw);
                    // A mask containing ':' is tested against the id's full string form, otherwise
                    // only against its method_12832() value.
                    boolean qualified = raw.indexOf(':') >= 0;
                    for (T value : registry) {
                        class_2960 id = registry.method_10221(value);
                        // matches() needs the whole string to fit the mask, so 'ore*' matches
                        // 'ore_x' but not 'deepslate_ore'.
                        if (id != null && mask.matcher(qualified ? id.toString() : id.method_12832()).matches()) {
                            styles.put(value, entry.style());
                        }
                    }
                }
            }
        }
        for (TrackEntry entry : entries) {
            // parseUnique gives null for empty, conflicting or unparsable ids, and an id missing
            // from the registry yields an empty Optional, so both are skipped.
            class_2960 id = parseUnique(entry, conflicts);
            if (id != null) {
                registry.method_17966(id).ifPresent(value -> styles.put(value, entry.style()));
            }
        }
    }

    // Turns a mask with '*' wildcards into a regex matching the rest literally.
    private static Pattern glob(String mask) {
        // The -1 limit keeps trailing empty parts, so 'a*' splits into ['a', ''] and still ends
        // with '.*'; without it the mask would only match 'a' exactly.
        String[] parts = mask.split("\\*", -1);
        StringBuilder regex = new StringBuilder(mask.length() + 8);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                regex.append(".*");
            }
            if (!parts[i].isEmpty()) {
                // Quoting keeps '.', ':' and other regex characters in ids literal.
                regex.append(Pattern.quote(parts[i]));
            }
        }
        return Pattern.compile(regex.toString());
    }

    /**
     * Keys by nameKey alone, with no registry check and no tag or mask handling; names listed
     * twice are dropped.
     */
    private static void putPlayers(List<TrackEntry> entries) {
        Set<String> conflicts = conflictingNames(entries);
        for (TrackEntry entry : entries) {
            String key = TrackEntry.nameKey(entry.id);
            if (!key.isEmpty() && !conflicts.contains(key)) {
                PLAYER_STYLE.put(key, entry.style());
            }
        }
    }

    private static class_2960 parseUnique(TrackEntry entry, Set<String> conflicts) {
        String canonical = TrackEntry.canonical(entry.id);
        if (canonical.isEmpty() || conflicts.contains(canonical)) {
            return null;
        }
        return class_2960.method_12829(canonical);
    }

    /**
     * Builds one entry per block that OreKind.forEachBlock reports, styled by that kind's
     * defaultStyle, and skips blocks without a registry id.
     */
    static List<TrackEntry> defaultBlocks() {
        List<TrackEntry> list = new ArrayList<>();
        OreKind.forEachBlock((block, kind) -> {
            class_2960 id = class_7923.field_41175.method_10221(block);
            if (id != null) {
                list.add(new TrackEntry(id.toString(), kind.defaultStyle()));
            }
        });
        return list;
    }

    /**
     * A missing file or a JSON null document leaves the fields as they are, and keys absent from
     * the file stay null and are skipped by apply. Any exception, including malformed JSON, is
     * logged, and the file is marked unreadable so load's save leaves it in place.
     */
    private static void readGeneral() {
        Path path = DIR.resolve("general.json");
        if (!Files.isRegularFile(path)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            GeneralStored stored = GSON.fromJson(reader, GeneralStored.class);
            if (stored != null) {
                stored.apply();
            }
        } catch (Exception e) {
            IxdaTor.LOGGER.error("Failed to read {}", path.getFileName(), e);
            UNREADABLE.add(path.getFileName().toString());
        }
    }

    /**
     * Returns fallback when the file is missing, holds JSON null, or fails to parse; only a
     * failure records the name in UNREADABLE. Parsed lists go through copyAll, which drops null
     * elements.
     */
    private static List<TrackEntry> readEntries(String name, List<TrackEntry> fallback) {
        Path path = DIR.resolve(name);
        if (!Files.isRegularFile(path)) {
            return fallback;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            List<TrackEntry> loaded = GSON.fromJson(reader, ENTRY_LIST);
            return loaded == null ? fallback : TrackEntry.copyAll(loaded);
        } catch (Exception e) {
            IxdaTor.LOGGER.error("Failed to read {}", name, e);
            UNREADABLE.add(name);
            return fallback;
        }
    }

    private static void writeJson(Path path, Object value) {
        // Only the first write after the failed read is skipped, so a save from the screen still
        // replaces the file.
        if (UNREADABLE.remove(path.getFileName().toString())) {
            return;
        }
        // Write errors are only logged; the in-memory values are unaffected.
        try {
            // Creates the folder again, since load's attempt may have failed.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(value, writer);
            }
        } catch (IOException e) {
            IxdaTor.LOGGER.error("Failed to write {}", path.getFileName(), e);
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * One list row as stored in JSON. The id may be a plain id, a '#' tag or a '*' mask. The style
     * is kept as a String so any name read from a file survives parsing and is resolved later by
     * style().
     */
    public static final class TrackEntry {

        public String id = "";
        public String style = AlertStyle.CIRCLE.name();

        public TrackEntry() {
        }

        public TrackEntry(String id, AlertStyle style) {
            this.id = id;
            this.style = style.name();
        }

        /**
         * OFF is replaced by CIRCLE, so this never returns OFF for a listed entry.
         */
        public AlertStyle style() {
            AlertStyle parsed = AlertStyle.fromName(style, AlertStyle.CIRCLE);
            return parsed == AlertStyle.OFF ? AlertStyle.CIRCLE : parsed;
        }

        /**
         * Null or blank gives an empty key. Otherwise the trimmed, lowercased text is parsed; on
         * success its string form is used, and on failure the lowercased text itself, so tags and
         * masks still get a stable key.
         */
        public static String canonical(String raw) {
            if (raw == null) {
                return "";
            }
            String trimmed = raw.trim();
            if (trimmed.isEmpty()) {
                return "";
            }
            class_2960 parsed = class_2960.method_12829(trimmed.toLowerCase(Locale.ROOT));
            return parsed == null ? trimmed.toLowerCase(Locale.ROOT) : parsed.toString();
        }

        public static String nameKey(String raw) {
            // Locale.ROOT keeps lowercasing the same whatever the system locale is.
            return raw == null ? "" : raw.trim().toLowerCase(Locale.ROOT);
        }

        /**
         * Keeps the raw id but rewrites the style through style().
         */
        public TrackEntry copy() {
            return new TrackEntry(id, style());
        }

        /**
         * Compares canonical ids and resolved styles, so ' Minecraft:Stone ' equals
         * 'minecraft:stone' when their styles resolve alike; hashCode combines the same two parts.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof TrackEntry entry) {
                return canonical(id).equals(canonical(entry.id)) && style() == entry.style();
            }
            return false;
        }

        @Override
        public int hashCode() {
            return canonical(id).hashCode() * 31 + style().hashCode();
        }

        /**
         * Null elements, which Gson produces for JSON nulls inside the array, are dropped.
         */
        static List<TrackEntry> copyAll(List<TrackEntry> source) {
            List<TrackEntry> copy = new ArrayList<>(source.size());
            for (TrackEntry entry : source) {
                if (entry != null) {
                    copy.add(entry.copy());
                }
            }
            return copy;
        }

        /**
         * Also drops entries whose id is null or blank and trims the rest, keeping order.
         */
        static List<TrackEntry> clean(List<TrackEntry> source) {
            List<TrackEntry> clean = new ArrayList<>();
            for (TrackEntry entry : copyAll(source)) {
                if (entry.id == null || entry.id.isBlank()) {
                    continue;
                }
                entry.id = entry.id.trim();
                entry.style = entry.style().name();
                clean.add(entry);
            }
            return clean;
        }
    }

    /**
     * Boxed fields let a file omit any setting, because Gson leaves absent keys null.
     */
    private static final class GeneralStored {

        Boolean enabled;
        Integer scanRadius;
        Float volume;
        Float soyjakSize;
        Float circleSize;
        Boolean soyjaksEnabled;
        Boolean sirenEnabled;
        Boolean randomEnabled;
        Integer randomRadius;
        Integer randomIntervalSeconds;
        Integer randomJitterPercent;
        Integer randomDurationSeconds;
        Integer randomMaxActive;
        Integer randomSoyjakChance;
        Boolean randomSiren;
        Boolean randomOnScreenOnly;
        Boolean randomAvoidTracked;
        Integer randomBlockWeight;
        Integer randomEntityWeight;

        /**
         * Snapshots every current static value for writing.
         */
        static GeneralStored capture() {
            GeneralStored s = new GeneralStored();
            s.enabled = SpotterConfig.enabled;
            s.scanRadius = SpotterConfig.scanRadius;
            s.volume = SpotterConfig.volume;
            s.soyjakSize = SpotterConfig.soyjakSize;
            s.circleSize = SpotterConfig.circleSize;
            s.soyjaksEnabled = SpotterConfig.soyjaksEnabled;
            s.sirenEnabled = SpotterConfig.sirenEnabled;
            s.randomEnabled = SpotterConfig.randomEnabled;
            s.randomRadius = SpotterConfig.randomRadius;
            s.randomIntervalSeconds = SpotterConfig.randomIntervalSeconds;
            s.randomJitterPercent = SpotterConfig.randomJitterPercent;
            s.randomDurationSeconds = SpotterConfig.randomDurationSeconds;
            s.randomMaxActive = SpotterConfig.randomMaxActive;
            s.randomSoyjakChance = SpotterConfig.randomSoyjakChance;
            s.randomSiren = SpotterConfig.randomSiren;
            s.randomOnScreenOnly = SpotterConfig.randomOnScreenOnly;
            s.randomAvoidTracked = SpotterConfig.randomAvoidTracked;
            s.randomBlockWeight = SpotterConfig.randomBlockWeight;
            s.randomEntityWeight = SpotterConfig.randomEntityWeight;
            return s;
        }

        /**
         * Values are copied unclamped; load calls sanitize afterwards to bring them into range.
         */
        void apply() {
            if (enabled != null) {
                SpotterConfig.enabled = enabled;
            }
            if (scanRadius != null) {
                SpotterConfig.scanRadius = scanRadius;
            }
            if (volume != null) {
                SpotterConfig.volume = volume;
            }
            if (soyjakSize != null) {
                SpotterConfig.soyjakSize = soyjakSize;
            }
            if (circleSize != null) {
                SpotterConfig.circleSize = circleSize;
            }
            if (soyjaksEnabled != null) {
                SpotterConfig.soyjaksEnabled = soyjaksEnabled;
            }
            if (sirenEnabled != null) {
                SpotterConfig.sirenEnabled = sirenEnabled;
            }
            if (randomEnabled != null) {
                SpotterConfig.randomEnabled = randomEnabled;
            }
            if (randomRadius != null) {
                SpotterConfig.randomRadius = randomRadius;
            }
            if (randomIntervalSeconds != null) {
                SpotterConfig.randomIntervalSeconds = randomIntervalSeconds;
            }
            if (randomJitterPercent != null) {
                SpotterConfig.randomJitterPercent = randomJitterPercent;
            }
            if (randomDurationSeconds != null) {
                SpotterConfig.randomDurationSeconds = randomDurationSeconds;
            }
            if (randomMaxActive != null) {
                SpotterConfig.randomMaxActive = randomMaxActive;
            }
            if (randomSoyjakChance != null) {
                SpotterConfig.randomSoyjakChance = randomSoyjakChance;
            }
            if (randomSiren != null) {
                SpotterConfig.randomSiren = randomSiren;
            }
            if (randomOnScreenOnly != null) {
                SpotterConfig.randomOnScreenOnly = randomOnScreenOnly;
            }
            if (randomAvoidTracked != null) {
                SpotterConfig.randomAvoidTracked = randomAvoidTracked;
            }
            if (randomBlockWeight != null) {
                SpotterConfig.randomBlockWeight = randomBlockWeight;
            }
            if (randomEntityWeight != null) {
                SpotterConfig.randomEntityWeight = randomEntityWeight;
            }
        }
    }
}
