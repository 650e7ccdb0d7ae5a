/*
 * Keeps this frame's view and projection matrices in static fields that other classes read;
 * RandomPointer reads PROJ. Once register has been called, the world render hook copies both
 * matrices from the render context. capture instead rebuilds them from the camera, but only while
 * the hook has not yet fired.
 */
package dev.ixdator;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Captures the current frame's rendered view and projection matrices.
 */
public final class FrameCapture {
    static final Matrix4f VIEW = new Matrix4f();
    static final Matrix4f PROJ = new Matrix4f();

    private static final Quaternionf VIEW_ROT = new Quaternionf();
    private static boolean captured;

    private FrameCapture() {
    }

    public static void register() {
        WorldRenderEvents.LAST.register(context -> {
            VIEW.set(context.positionMatrix());
            PROJ.set(context.projectionMatrix());
            captured = true;
        });
    }

    static void capture(class_310 client, float tickDelta) {
        // Nothing here resets captured, so after the first hooked frame this fallback returns at
        // once.
        if (captured) return;
        class_4184 camera = client.field_1773.method_19418();

        // VIEW gets only the inverse camera rotation, with no translation; conjugate writes into
        // VIEW_ROT, so each call reuses one object instead of allocating a new one.
        VIEW.rotation(camera.method_23767().conjugate(VIEW_ROT));

        double fov = client.field_1773.method_3196(camera, tickDelta, true);
        PROJ.set(client.field_1773.method_22973(fov));
    }
}
