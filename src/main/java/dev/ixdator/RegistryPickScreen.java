/*
 * Shows a searchable list of ids. The choices are re-read from the supplier on every filter, and
 * each matching row draws a catalog icon next to its id. Clicking a row hands the id to onPick and
 * then returns to parent, while closing through method_25419 returns without calling onPick. The
 * header holds the title and the search box, the body the list, and the footer a done button.
 * method_48640 repositions both the layout and the list.
 */
package dev.ixdator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7842;
import net.minecraft.class_8132;
import net.minecraft.class_8667;

import org.jetbrains.annotations.Nullable;

/** Small searchable picker for registry ids. */
public final class RegistryPickScreen extends class_437 {
    private static final int ICON = 16;
    private static final int ICON_GAP = 6;

    private final class_8132 layout = new class_8132(this, 58, 36);
    private final class_437 parent;
    private final Supplier<List<String>> choices;
    private final TrackIcons.Catalog catalog;
    private final Consumer<String> onPick;

    private class_342 search;
    private IdList list;

    public RegistryPickScreen(
        class_437 parent,
        class_2561 title,
        Supplier<List<String>> choices,
        TrackIcons.Catalog catalog,
        Consumer<String> onPick
    ) {
        super(title);
        this.parent = parent;
        this.choices = choices;
        this.catalog = catalog;
        this.onPick = onPick;
    }

    @Override
    protected void method_25426() {
        class_8667 header = class_8667.method_52741().method_52735(6);
        header.method_52740().method_46467();
        header.method_52736(new class_7842(field_22785, field_22793));

        search = new class_342(field_22793, 0, 0, 320, 20, class_2561.method_43471("text.soyjak_spotter.config.pick.search"));
        search.method_47404(class_2561.method_43471("text.soyjak_spotter.config.pick.search"));
        header.method_52736(search);
        layout.method_48992(header);

        list = new IdList(field_22787, field_22789, layout.method_57727(), layout.method_48998(), 20);
        // Every change of the search text rebuilds the rows from scratch.
        search.method_1863(query -> list.refresh(query));
        layout.method_48999(list);

        layout.method_48996(class_4185.method_46430(class_5244.field_24335, button -> method_25419()).method_46432(200).method_46431());
        // Hands each laid-out widget to method_37063.
        layout.method_48206(this::method_37063);
        method_48640();
        // Fills the list once with an empty query before any typing.
        list.refresh("");
        method_48265(search);
    }

    @Override
    protected void method_48640() {
        layout.method_48222();
        // The list is null if method_48640 runs before method_25426 has built it.
        if (list != null) list.method_57712(field_22789, layout);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    private void choose(String id) {
        onPick.accept(id);
        // onPick runs first, then the screen closes back to parent.
        method_25419();
    }

    private final class IdList extends class_4280<IdRow> {
        private IdList(class_310 client, int width, int height, int y, int itemHeight) {
            super(client, width, height, y, itemHeight);
        }

        private void refresh(String query) {
            // Null becomes empty, and the query is trimmed and lowercased with Locale.ROOT so that
            // results do not depend on the system locale; "  Stone " becomes "stone".
            String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
            List<IdRow> rows = new ArrayList<>();
            for (String id : choices.get()) {
                if (TrackIcons.matches(id, needle)) rows.add(new IdRow(id));
            }
            method_25314(rows);
            method_25307(0.0);
        }

        @Override
        public int method_25322() {
            // The row width is 24 less than field_22758 but at least 220: 300 gives 276, while 200
            // stays at 220.
            return Math.max(220, field_22758 - 24);
        }

        @Nullable
        @Override
        public class_364 method_25399() {
            return super.method_25336();
        }
    }

    private final class IdRow extends class_4280.class_4281<IdRow> {
        private final String id;

        private IdRow(String id) {
            this.id = id;
        }

        @Override
        public class_2561 method_37006() {
            return class_2561.method_43470(id);
        }

        @Override
        public void method_25343(class_332 graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta) {
            // Centres the 16-pixel icon vertically: an entryHeight of 20 gives iconY = y + 2.
            int iconY = y + (entryHeight - ICON) / 2;
            TrackIcons.draw(graphics, catalog, id, x, iconY);
            // The text starts after the icon plus a 6-pixel gap, 22 pixels right of x; hovered
            // rows use a different colour.
            graphics.method_25303(field_22793, id, x + ICON + ICON_GAP, y + 4, hovered ? 0xFFFFFFA0 : 0xFFFFFFFF);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Any mouse button picks the row, and returning true marks the click as handled.
            choose(id);
            return true;
        }
    }
}
