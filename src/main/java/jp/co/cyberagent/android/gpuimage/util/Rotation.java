/*
 * Names the four quarter-turn rotations, each carrying its clockwise angle in degrees, and maps an
 * angle given as an int back to one of them; TextureRotationUtil uses these values to pick its
 * texture-coordinate table.
 */
package jp.co.cyberagent.android.gpuimage.util;

public enum Rotation {
    NORMAL(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);

    private final int angle;

    Rotation(int angle) {
        this.angle = angle;
    }

    /** Degrees clockwise. */
    public int getAngle() {
        return angle;
    }

    /** The rotation for 0, 90, 180 or 270 degrees (other values are not rotations). */
    public static Rotation fromInt(int rotation) {
        // 360 is taken as a second spelling of no rotation. Every other value throws
        // IllegalStateException, including negative angles such as -90 and 450, so callers must
        // first bring an angle into 0..360 themselves.
        switch (rotation) {
            case 0:
            case 360:
                return NORMAL;
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            default:
                throw new IllegalStateException(rotation + " is an unknown rotation. Needs to be either 0, 90, 180 or 270!");
        }
    }
}
