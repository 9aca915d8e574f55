/*
 * From GPUImage (Apache 2.0, CyberAgent): texture coordinates for a rotation and flips.
 */
package jp.co.cyberagent.android.gpuimage.util;

public class TextureRotationUtil {

    /** A bitmap's texture upright: its first row (t = 0) at the top of the quad. */
    public static final float[] TEXTURE_NO_ROTATION = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    /**
     * Each table holds (s, t) for the four corners in CUBE's order: bottom-left, bottom-right,
     * top-left, top-right. A rotation shifts which texture corner lands on each vertex.
     */
    public static final float[] TEXTURE_ROTATED_90 = {
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
    };
    public static final float[] TEXTURE_ROTATED_180 = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
    };
    public static final float[] TEXTURE_ROTATED_270 = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    public static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    private TextureRotationUtil() {
    }

    /**
     * Picks the table for the rotation, then applies the flips. A flip always builds a new array,
     * so the static tables keep their values. With no flip, though, the shared static array itself
     * is returned, and anything written into it changes it for every later caller.
     */
    public static float[] getRotation(final Rotation rotation, final boolean flipHorizontal,
                                      final boolean flipVertical) {
        float[] rotatedTex;
        switch (rotation) {
            case ROTATION_90:
                rotatedTex = TEXTURE_ROTATED_90;
                break;
            case ROTATION_180:
                rotatedTex = TEXTURE_ROTATED_180;
                break;
            case ROTATION_270:
                rotatedTex = TEXTURE_ROTATED_270;
                break;
            case NORMAL:
            default:
                rotatedTex = TEXTURE_NO_ROTATION;
                break;
        }
        // The horizontal flip mirrors s at each corner. For example NORMAL's bottom-left (0, 1)
        // becomes (1, 1).
        if (flipHorizontal) {
            rotatedTex = new float[]{
                    flip(rotatedTex[0]), rotatedTex[1],
                    flip(rotatedTex[2]), rotatedTex[3],
                    flip(rotatedTex[4]), rotatedTex[5],
                    flip(rotatedTex[6]), rotatedTex[7],
            };
        }
        // The vertical flip acts on t after any horizontal flip. With both flips, NORMAL becomes
        // (1,0),(0,0),(1,1),(0,1), which is exactly TEXTURE_ROTATED_180.
        if (flipVertical) {
            rotatedTex = new float[]{
                    rotatedTex[0], flip(rotatedTex[1]),
                    rotatedTex[2], flip(rotatedTex[3]),
                    rotatedTex[4], flip(rotatedTex[5]),
                    rotatedTex[6], flip(rotatedTex[7]),
            };
        }
        return rotatedTex;
    }

    /**
     * Only an exact 0.0 maps to 1.0, and every other value maps to 0.0. That makes it a mirror
     * only for the 0 and 1 coordinates these tables hold.
     */
    private static float flip(final float i) {
        if (i == 0.0f) {
            return 1.0f;
        }
        return 0.0f;
    }
}
