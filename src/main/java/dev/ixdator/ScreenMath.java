/*
 * Projects a camera-relative point through view and projection matrices to GUI pixel coordinates
 * plus depth, and tests whether a point lies inside the GUI area widened by a margin. The public
 * project allocates its scratch vector and result array on each call. The package-level overload
 * takes both from the caller so they can be reused.
 */
package dev.ixdator;

import org.joml.Matrix4fc;
import org.joml.Vector4f;

public final class ScreenMath {

    private ScreenMath() {
    }

    public static float[] project(float camRelX, float camRelY, float camRelZ, Matrix4fc view,
                                  Matrix4fc projection, int guiWidth, int guiHeight) {
        float[] projected = new float[3];
        // Gives null wherever the overload below rejects the point, so callers must check before
        // indexing.
        return project(camRelX, camRelY, camRelZ, view, projection, guiWidth, guiHeight, new Vector4f(), projected) ? projected : null;
    }

    static boolean project(float camRelX, float camRelY, float camRelZ, Matrix4fc view,
                           Matrix4fc projection, int guiWidth, int guiHeight,
                           Vector4f clip, float[] projected) {
        clip.set(camRelX, camRelY, camRelZ, 1f);
        view.transform(clip);
        projection.transform(clip);

        // Behind or too close to the camera plane.
        if (clip.w <= 0.05f) {
            return false;
        }

        float ndcX = clip.x / clip.w;
        float ndcY = clip.y / clip.w;
        float ndcZ = clip.z / clip.w;

        // Allows about 5% slack past the -1..1 depth range before treating the point as outside
        // the near or far plane.
        if (ndcZ < -1.05f || ndcZ > 1.05f) {
            return false;
        }

        // NDC -1..1 maps to 0..size, and y is flipped so +1 lands at the top; e.g. ndc (0.5, 0.5)
        // on a 320x240 GUI gives (240, 60).
        projected[0] = (ndcX + 1f) * 0.5f * guiWidth;
        projected[1] = (1f - ndcY) * 0.5f * guiHeight;
        projected[2] = ndcZ;
        return true;
    }

    /**
     * Bounds are inclusive and widened by margin on every side, so a negative margin shrinks them.
     */
    public static boolean onGui(float x, float y, int guiWidth, int guiHeight, float margin) {
        return x >= -margin && x <= guiWidth + margin && y >= -margin && y <= guiHeight + margin;
    }
}
