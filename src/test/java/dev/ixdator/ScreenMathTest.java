/*
 * Checks ScreenMath.project with an identity view and a 70-degree perspective at 854 × 480: a
 * point 5 ahead on negative z lands at the centre, while points behind or nearer than the 0.05
 * near plane give null.
 */
package dev.ixdator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class ScreenMathTest {
    private static final Matrix4f VIEW = new Matrix4f();
    private static final Matrix4f PROJ = new Matrix4f().perspective((float) Math.toRadians(70), 854 / 480f, 0.05f, 768f);

    @Test
    void aPointAheadLandsOnTheCentreAndOneBehindTheCameraNowhere() {
        assertArrayEquals(new float[]{427, 240}, java.util.Arrays.copyOf(ScreenMath.project(0, 0, -5, VIEW, PROJ, 854, 480), 2), 0.01f);
        assertNull(ScreenMath.project(0, 0, 5, VIEW, PROJ, 854, 480));
        assertNull(ScreenMath.project(0, 0, -0.01f, VIEW, PROJ, 854, 480), "too close to the camera plane");
    }
}
