/*
 * Builds the settings screen with Cloth Config. create first takes drafts of the four tracked
 * lists and sorted id lists from three registries, then adds toggle, slider and float entries
 * whose save consumers write straight into SpotterConfig fields. The four track tables edit only
 * the drafts, through replace, and the builder's saving runnable writes each draft back into
 * SpotterConfig before calling SpotterConfig.save. text gives every label and tooltip a key under
 * one shared prefix.
 */
package dev.ixdator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public final class SpotterConfigScreen {
    private SpotterConfigScreen() {
    }

    /**
     * Each call builds new drafts and id lists, so edits left unsaved in one screen do not carry
     * into the next; parent is handed to the builder as the screen to return to.
     */
    public static class_437 create(class_437 parent) {
        // Each draft is what TrackEntry.copyAll returns for a SpotterConfig list, and only the
        // saving runnable writes drafts back. The tables, replace and the runnable all capture
        // these same draft objects, so the variables must not be reassigned.
        List<SpotterConfig.TrackEntry> blockDraft = SpotterConfig.TrackEntry.copyAll(SpotterConfig.blocks);
        List<SpotterConfig.TrackEntry> itemDraft = SpotterConfig.TrackEntry.copyAll(SpotterConfig.items);
        List<SpotterConfig.TrackEntry> entityDraft = SpotterConfig.TrackEntry.copyAll(SpotterConfig.entities);
        List<SpotterConfig.TrackEntry> playerDraft = SpotterConfig.TrackEntry.copyAll(SpotterConfig.players);

        // Built once per screen and then served unchanged by the suggestion suppliers below,
        // whereas the player table asks TrackIcons for names on each request.
        List<String> blockIds = registryIds(class_7923.field_41175, class_7923.field_41175::method_10221);
        List<String> itemIds = registryIds(class_7923.field_41178, class_7923.field_41178::method_10221);
        List<String> entityIds = registryIds(class_7923.field_41177, class_7923.field_41177::method_10221);

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(text("title"))
                .setSavingRunnable(() -> {
                    // Passes each draft through copyAll instead of assigning the draft itself, so
                    // SpotterConfig is given copyAll's result rather than the list the tables keep
                    // editing.
                    SpotterConfig.blocks = SpotterConfig.TrackEntry.copyAll(blockDraft);
                    SpotterConfig.items = SpotterConfig.TrackEntry.copyAll(itemDraft);
                    SpotterConfig.entities = SpotterConfig.TrackEntry.copyAll(entityDraft);
                    SpotterConfig.players = SpotterConfig.TrackEntry.copyAll(playerDraft);
                    // Runs after all four lists are assigned, so whatever save writes includes
                    // them.
                    SpotterConfig.save();
                });
        ConfigEntryBuilder entries = builder.entryBuilder();

        ConfigCategory general = builder.getOrCreateCategory(text("general"));
        general.addEntry(entries.startBooleanToggle(text("enabled"), SpotterConfig.enabled)
                .setDefaultValue(true)
                .setTooltip(text("enabled.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.enabled = value)
                .build());
        // The slider holds the radius between 8 and 48; setDefaultValue gives the value the
        // entry's reset restores, here 16.
        general.addEntry(entries.startIntSlider(text("scanRadius"), SpotterConfig.scanRadius, 8, 48)
                .setDefaultValue(16)
                .setTooltip(text("scanRadius.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.scanRadius = value)
                .build());
        // Typed float input; setMin and setMax bound what the entry accepts to 0.0 through 1.0,
        // with 0.85 as the reset value.
        general.addEntry(entries.startFloatField(text("volume"), SpotterConfig.volume)
                .setDefaultValue(0.85f)
                .setMin(0.0f)
                .setMax(1.0f)
                .setTooltip(text("volume.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.volume = value)
                .build());
        general.addEntry(entries.startBooleanToggle(text("soyjaks"), SpotterConfig.soyjaksEnabled)
                .setDefaultValue(true)
                .setTooltip(text("soyjaks.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.soyjaksEnabled = value)
                .build());
        general.addEntry(entries.startBooleanToggle(text("siren"), SpotterConfig.sirenEnabled)
                .setDefaultValue(true)
                .setTooltip(text("siren.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.sirenEnabled = value)
                .build());
        // This field and the circle size field share the same 0.4 to 2.5 bounds and a reset value
        // of 1.0.
        general.addEntry(entries.startFloatField(text("soyjakSize"), SpotterConfig.soyjakSize)
                .setDefaultValue(1.0f)
                .setMin(0.4f)
                .setMax(2.5f)
                .setTooltip(text("soyjakSize.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.soyjakSize = value)
                .build());
        general.addEntry(entries.startFloatField(text("circleSize"), SpotterConfig.circleSize)
                .setDefaultValue(1.0f)
                .setMin(0.4f)
                .setMax(2.5f)
                .setTooltip(text("circleSize.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.circleSize = value)
                .build());

        ConfigCategory random = builder.getOrCreateCategory(text("random"));
        random.addEntry(entries.startBooleanToggle(text("random.enabled"), SpotterConfig.randomEnabled)
                .setDefaultValue(false)
                .setTooltip(text("random.enabled.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.randomEnabled = value)
                .build());
        // Seconds, bounded 5 to 600 with 60 as the reset value; jitter below is a separate
        // percentage slider from 0 to 90.
        random.addEntry(entries.startIntSlider(text("random.interval"), SpotterConfig.randomIntervalSeconds, 5, 600)
                .setDefaultValue(60)
                .setTooltip(text("random.interval.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.randomIntervalSeconds = value)
                .build());
        random.addEntry(entries.startIntSlider(text("random.jitter"), SpotterConfig.randomJitterPercent, 0, 90)
                .setDefaultValue(25)
                .setTooltip(text("random.jitter.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.randomJitterPercent = value)
                .build());
        random.addEntry(entries.startIntSlider(text("random.duration"), SpotterConfig.randomDurationSeconds, 1, 30)
                .setDefaultValue(5)
                .setTooltip(text("random.duration.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.randomDurationSeconds = value)
                .build());
        random.addEntry(entries.startIntSlider(text("random.radius"), SpotterConfig.randomRadius, 8, 64)
                .setDefaultValue(24)
                .setTooltip(text("random.radius.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.randomRadius = value)
                .build());
        // Whole numbers from 1 to 5 only, so the stored value is never below 1 when set through
        // this slider.
        random.addEntry(entries.startIntSlider(text("random.maxActive"), SpotterConfig.randomMaxActive, 1, 5)
                .setDefaultValue(1)
                .setTooltip(text("random.maxActive.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.randomMaxActive = value)
                .build());
        // Percentage slider from 0 to 100, reset value 35.
        random.addEntry(entries.startIntSlider(text("random.soyjakChance"), SpotterConfig.randomSoyjakChance, 0, 100)
                .setDefaultValue(35)
                .setTooltip(text("random.soyjakChance.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.randomSoyjakChance = value)
                .build());
        random.addEntry(entries.startBooleanToggle(text("random.siren"), SpotterConfig.randomSiren)
                .setDefaultValue(true)
                .setTooltip(text("random.siren.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.randomSiren = value)
                .build());
        random.addEntry(entries.startBooleanToggle(text("random.onScreen"), SpotterConfig.randomOnScreenOnly)
                .setDefaultValue(true)
                .setTooltip(text("random.onScreen.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.randomOnScreenOnly = value)
                .build());
        random.addEntry(entries.startBooleanToggle(text("random.avoidTracked"), SpotterConfig.randomAvoidTracked)
                .setDefaultValue(true)
                .setTooltip(text("random.avoidTracked.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.randomAvoidTracked = value)
                .build());
        // Block and entity weights each run 0 to 10, with reset values of 7 and 3.
        random.addEntry(entries.startIntSlider(text("random.blockWeight"), SpotterConfig.randomBlockWeight, 0, 10)
                .setDefaultValue(7)
                .setTooltip(text("random.blockWeight.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.randomBlockWeight = value)
                .build());
        random.addEntry(entries.startIntSlider(text("random.entityWeight"), SpotterConfig.randomEntityWeight, 0, 10)
                .setDefaultValue(3)
                .setTooltip(text("random.entityWeight.tooltip"))
                .setSaveConsumer(value -> SpotterConfig.randomEntityWeight = value)
                .build());

        // Each table gets its draft, an icon catalog, a supplier of suggested ids, a supplier of
        // the list to reset to, and a callback. The callback goes through replace so the draft
        // object read by the saving runnable stays the one being changed. Blocks reset to
        // SpotterConfig.defaultBlocks.
        builder.getOrCreateCategory(text("blocks"))
                .addEntry(new TrackTableListEntry(
                        text("blocks.list"),
                        text("blocks.list.tooltip"),
                        blockDraft,
                        TrackIcons.Catalog.BLOCK,
                        () -> blockIds,
                        SpotterConfig::defaultBlocks,
                        list -> replace(blockDraft, list)));
        // Items, like entities and players below, reset to a new empty list instead of a default
        // set.
        builder.getOrCreateCategory(text("items"))
                .addEntry(new TrackTableListEntry(
                        text("items.list"),
                        text("items.list.tooltip"),
                        itemDraft,
                        TrackIcons.Catalog.ITEM,
                        () -> itemIds,
                        ArrayList::new,
                        list -> replace(itemDraft, list)));
        builder.getOrCreateCategory(text("entities"))
                .addEntry(new TrackTableListEntry(
                        text("entities.list"),
                        text("entities.list.tooltip"),
                        entityDraft,
                        TrackIcons.Catalog.ENTITY,
                        () -> entityIds,
                        ArrayList::new,
                        list -> replace(entityDraft, list)));
        // Suggestions come from TrackIcons.onlinePlayerNames at the time they are asked for, not
        // from a list fixed when the screen opened.
        builder.getOrCreateCategory(text("players"))
                .addEntry(new TrackTableListEntry(
                        text("players.list"),
                        text("players.list.tooltip"),
                        playerDraft,
                        TrackIcons.Catalog.PLAYER,
                        TrackIcons::onlinePlayerNames,
                        ArrayList::new,
                        list -> replace(playerDraft, list)));

        return builder.build();
    }

    /**
     * Empties and refills draft in place rather than swapping in a new list, because the table,
     * the saving runnable and the callbacks in create all hold this same reference.
     */
    private static void replace(List<SpotterConfig.TrackEntry> draft, List<SpotterConfig.TrackEntry> next) {
        draft.clear();
        // next goes through copyAll before being added; an empty next leaves the draft empty.
        draft.addAll(SpotterConfig.TrackEntry.copyAll(next));
    }

    /**
     * Walks the registry once, maps each value through key, and keeps the string form of every id
     * that is not null.
     */
    private static <T> List<String> registryIds(Iterable<T> registry, Function<T, class_2960> key) {
        List<String> ids = new ArrayList<>();
        for (T value : registry) {
            class_2960 id = key.apply(value);
            if (id != null) {
                ids.add(id.toString());
            }
        }
        // Natural String order compares character codes, so "mod:apple" sorts before "mod:birch",
        // and any uppercase letter sorts before every lowercase letter.
        ids.sort(Comparator.naturalOrder());
        return ids;
    }

    /**
     * Prefixes name with "text.soyjak_spotter.config.", so text("scanRadius.tooltip") passes
     * "text.soyjak_spotter.config.scanRadius.tooltip" to class_2561.method_43471.
     */
    private static class_2561 text(String name) {
        return class_2561.method_43471("text.soyjak_spotter.config." + name);
    }
}
