/*
 * Each frame this captures the view and projection matrices, then projects every radar result and
 * every random pointer's target to screen coordinates, keeping those that land on the GUI or
 * within the margin past its edge. The kept marks are sorted by squared distance and drawn
 * farthest first, each as a soyjak or circle texture sized by the config and tinted by its alpha.
 * It then reports to AlarmSiren whether any drawn mark carries the siren flag.
 * FrameCapture.capture has to run before add, since add projects with FrameCapture.VIEW and PROJ.
 */
package dev.ixdator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Draws a marker over every radar result and random pointer that projects onto the screen, and
 * tells the siren whether a siren marker is among them.
 */
public final class SpotterHudRenderer {
    private static final class_2960 SOYJAK_TEX = IxdaTor.id("textures/gui/soyjak.png");
    private static final class_2960 CIRCLE_TEX = IxdaTor.id("textures/gui/circle.png");
    /** Both textures are 32 x 32; the size settings scale that. */
    private static final int TEX_SIZE = 32;
    /** A marker centred this far past the edge still shows part of itself. */
    private static final float MARGIN = 16f;

    /**
     * One projected target: its screen point, squared distance for draw order, style for the
     * texture, alpha for fading pointers, and whether it counts toward the siren.
     */
    private record Mark(float x, float y, double distanceSq, AlertStyle style, float alpha, boolean siren) {
    }

    private SpotterHudRenderer() {
    }

    /**
     * With no world or no player it returns before AlarmSiren.setOnScreen, so the siren state is
     * left as it was.
     */
    public static void render(class_332 graphics, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) {
            return;
        }
        // Must come before any add call, which reads the matrices captured here.
        FrameCapture.capture(client, tickDelta);
        int width = graphics.method_51421();
        int height = graphics.method_51443();
        // Points are made relative to this camera position in double before the cast to float, so
        // large world coordinates keep their precision.
        class_243 cam = client.field_1773.method_19418().method_19326();
        List<Mark> marks = new ArrayList<>();
        for (TargetScanner.FoundOre ore : TargetScanner.current()) {
            // Radar results are fully opaque and ask for the siren only when their style is
            // SOYJAK.
            add(client, ore, cam, width, height, 1f, ore.style().siren(), marks);
        }
        for (RandomPointer.Pointer pointer : RandomPointer.current()) {
            // Pointers carry their own fading alpha and their own siren flag, so a soyjak pointer
            // can stay silent.
            add(client, pointer.ore(), cam, width, height, pointer.alpha(tickDelta), pointer.siren(), marks);
        }
        // The snapshot comes in hash order, so the farthest are drawn first and the nearest on top.
        marks.sort((a, b) -> Double.compare(b.distanceSq, a.distanceSq));
        boolean siren = false;
        for (Mark mark : marks) {
            // With soyjaks disabled a SOYJAK mark is drawn as a circle at circle size, yet its
            // siren flag is still counted below.
            boolean soyjak = mark.style == AlertStyle.SOYJAK && SpotterConfig.soyjaksEnabled;
            // For example a size setting of 1.5 gives round(32 × 1.5) = 48 pixels square.
            int size = Math.round(TEX_SIZE * (soyjak ? SpotterConfig.soyjakSize : SpotterConfig.circleSize));
            graphics.method_51422(1f, 1f, 1f, mark.alpha);
            // Centres the square on the projected point, e.g. x 427 with size 32 gives left edge
            // 411; the whole 32 × 32 texture is scaled into it.
            graphics.method_25293(soyjak ? SOYJAK_TEX : CIRCLE_TEX, Math.round(mark.x - size / 2f),
                Math.round(mark.y - size / 2f), size, size, 0f, 0f, TEX_SIZE, TEX_SIZE, TEX_SIZE, TEX_SIZE);
            siren |= mark.siren;
        }
        // Resets the tint so later GUI drawing is not faded by the last mark's alpha.
        graphics.method_51422(1f, 1f, 1f, 1f);
        // Called on every drawn frame, so a frame without siren marks reports false.
        AlarmSiren.setOnScreen(client, siren);
    }

    /**
     * Targets with an entity id follow the entity's current position; block targets use the centre
     * of their recorded face.
     */
    private static void add(class_310 client, TargetScanner.FoundOre ore, class_243 cam, int width, int height,
                            float alpha, boolean siren, List<Mark> marks) {
        double x, y, z;
        if (ore.entityId() == null) {
            double[] point = new double[3];
            TargetScanner.facePointInto(ore.pos(), ore.face(), 0.5, 0.5, point);
            x = point[0];
            y = point[1];
            z = point[2];
        } else {
            class_1297 entity = client.field_1687.method_8469(ore.entityId());
            // An entity no longer in the world gets no mark.
            if (entity == null) {
                return;
            }
            class_243 center = entity.method_5829().method_1005();
            x = center.field_1352;
            y = center.field_1351;
            z = center.field_1350;
        }
        float[] screen = ScreenMath.project((float) (x - cam.field_1352), (float) (y - cam.field_1351),
            (float) (z - cam.field_1350), FrameCapture.VIEW, FrameCapture.PROJ, width, height);
        // project gives null for points behind the camera or too near its plane, so those are
        // dropped.
        if (screen != null && ScreenMath.onGui(screen[0], screen[1], width, height, MARGIN)) {
            marks.add(new Mark(screen[0], screen[1], ore.distanceSq(), ore.style(), alpha, siren));
        }
    }
}
