/*
 * From GPUImage (Apache 2.0, CyberAgent): tone curves from an Adobe .acv file, with the fork's
 * param injection.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import com.tc.gpuimage.GpuContext;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * Maps each channel through a curve: the composite (rgb) curve after the channel's own one. The
 * curves come from an .acv file named by param "resource" (in the camera's folder).
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {
    /**
     * Each channel value is used as the x coordinate into the 256x1 curve texture, and the same
     * channel is read back from that texel. Alpha passes through. Linear filtering blends
     * neighbouring entries for values between two texels.
     */
    public static final String TONE_CURVE_FRAGMENT_SHADER = "" +
            " varying highp vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D toneCurveTexture;\n" +
            "\n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     lowp float redCurveValue = texture2D(toneCurveTexture, vec2(textureColor.r, 0.0)).r;\n" +
            "     lowp float greenCurveValue = texture2D(toneCurveTexture, vec2(textureColor.g, 0.0)).g;\n" +
            "     lowp float blueCurveValue = texture2D(toneCurveTexture, vec2(textureColor.b, 0.0)).b;\n" +
            "\n" +
            "     gl_FragColor = vec4(redCurveValue, greenCurveValue, blueCurveValue, textureColor.a);\n" +
            " }";

    /**
     * Kept as a one-element array so it can go straight to glGenTextures and glDeleteTextures.
     * NO_TEXTURE means no GL texture exists, and the upload and the bind both skip it.
     */
    private final int[] toneCurveTexture = new int[]{OpenGlUtils.NO_TEXTURE};
    private int toneCurveTextureUniformLocation = -1;

    /**
     * Maps every value to itself. It is the starting curve for all four channels and the fallback
     * for any channel an .acv file leaves out.
     */
    private static final PointF[] IDENTITY = new PointF[]{new PointF(0.0f, 0.0f), new PointF(1.0f, 1.0f)};
    private PointF[] rgbCompositeControlPoints = IDENTITY;
    private PointF[] redControlPoints = IDENTITY;
    private PointF[] greenControlPoints = IDENTITY;
    private PointF[] blueControlPoints = IDENTITY;

    /**
     * Offset tables, one entry per input value 0..255, as built by createSplineCurve. They are
     * rebuilt whenever the control points change, and toneCurveBytes reads them.
     */
    private float[] rgbCompositeCurve;
    private float[] redCurve;
    private float[] greenCurve;
    private float[] blueCurve;

    public GPUImageToneCurveFilter() {
        super(NO_FILTER_VERTEX_SHADER, TONE_CURVE_FRAGMENT_SHADER);
        // Builds identity tables, all offsets zero, so toneCurveBytes works before any curve file
        // is loaded.
        rgbCompositeCurve = createSplineCurve(rgbCompositeControlPoints);
        redCurve = createSplineCurve(redControlPoints);
        greenCurve = createSplineCurve(greenControlPoints);
        blueCurve = createSplineCurve(blueControlPoints);
    }

    @Override
    public void onInit() {
        super.onInit();
        toneCurveTextureUniformLocation = GLES20.glGetUniformLocation(getProgram(), "toneCurveTexture");
        // The texture lives on unit 3, matching the glUniform1i(…, 3) in onDrawArraysPre. Only its
        // storage name and sampling are set up here; the pixels come later in onInitialized.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glGenTextures(1, toneCurveTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // The texture name exists only after onInit, so the first upload is done here.
        updateToneCurveTexture();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, toneCurveTexture, 0);
        // Resetting the name makes a still-queued updateToneCurveTexture and later draws skip the
        // deleted texture.
        toneCurveTexture[0] = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        if (toneCurveTexture[0] != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture[0]);
            GLES20.glUniform1i(toneCurveTextureUniformLocation, 3);
        }
    }

    /** Reads the four curves (composite, red, green, blue) of an .acv file. */
    public void setFromCurveFileInputStream(InputStream input) throws IOException {
        // Both header fields are big-endian shorts. A negative version or a count below one is
        // rejected before anything is changed.
        int version = readShort(input);
        int totalCurves = readShort(input);
        if (version < 0 || totalCurves < 1) {
            throw new IOException("not an .acv curve file");
        }
        ArrayList<PointF[]> curves = new ArrayList<>(totalCurves);
        // .acv values run 0..255 and are scaled to 0..1. For example, 255 becomes 1.0 and 128
        // becomes about 0.502.
        float pointRate = 1.0f / 255;
        for (int i = 0; i < totalCurves; i++) {
            // 2 bytes, Count of points in the curve (short integer from 2...19)
            short pointCount = readShort(input);
            if (pointCount < 2) {
                throw new IOException("curve with fewer than two points");
            }
            PointF[] points = new PointF[pointCount];
            // point count * 4: curve points, each a pair of shorts, output value first
            for (int j = 0; j < pointCount; j++) {
                short y = readShort(input);
                short x = readShort(input);
                points[j] = new PointF(x * pointRate, y * pointRate);
            }
            curves.add(points);
        }
        // Fields are assigned only after the whole file parsed, so a stream that ends early leaves
        // the previous curves in place. Curves past the fourth are read but not used.
        rgbCompositeControlPoints = curves.get(0);
        redControlPoints = curves.size() > 1 ? curves.get(1) : IDENTITY;
        greenControlPoints = curves.size() > 2 ? curves.get(2) : IDENTITY;
        blueControlPoints = curves.size() > 3 ? curves.get(3) : IDENTITY;
        rgbCompositeCurve = createSplineCurve(rgbCompositeControlPoints);
        redCurve = createSplineCurve(redControlPoints);
        greenCurve = createSplineCurve(greenControlPoints);
        blueCurve = createSplineCurve(blueControlPoints);
        // The tables are built on the calling thread, while the GL upload is queued with runOnDraw
        // to run on the GL thread before the next draw.
        runOnDraw(this::updateToneCurveTexture);
    }

    private static short readShort(InputStream input) throws IOException {
        int high = input.read();
        int low = input.read();
        if (high < 0 || low < 0) {
            throw new IOException("curve file ends early");
        }
        // High byte first. Bytes 0x01 0x02 give 258, and a high byte of 0x80 or more gives a
        // negative value.
        return (short) (high << 8 | low);
    }

    /** The 256 RGBA entries of the curve texture: each channel's curve, then the composite one. */
    public byte[] toneCurveBytes() {
        byte[] toneCurveByteArray = new byte[256 * 4];
        for (int currentCurveIndex = 0; currentCurveIndex < 256; currentCurveIndex++) {
            // The channel's curve is applied first, then the composite curve. If red maps 100 to
            // 120 and the composite maps 120 to 130, entry 100 gets red 130.
            toneCurveByteArray[currentCurveIndex * 4] = (byte) (lookup(rgbCompositeCurve, lookup(redCurve, currentCurveIndex)) & 0xff);
            toneCurveByteArray[currentCurveIndex * 4 + 1] = (byte) (lookup(rgbCompositeCurve, lookup(greenCurve, currentCurveIndex)) & 0xff);
            toneCurveByteArray[currentCurveIndex * 4 + 2] = (byte) (lookup(rgbCompositeCurve, lookup(blueCurve, currentCurveIndex)) & 0xff);
            // Alpha is filled but the shader reads only r, g and b from this texture.
            toneCurveByteArray[currentCurveIndex * 4 + 3] = (byte) 0xff;
        }
        return toneCurveByteArray;
    }

    private static int lookup(float[] curve, int index) {
        // Output is the index plus its stored offset, clamped to 0..255. The curve needs an entry
        // at every index up to 255.
        return (int) Math.min(Math.max(index + curve[index], 0), 255);
    }

    private void updateToneCurveTexture() {
        if (toneCurveTexture[0] == OpenGlUtils.NO_TEXTURE) {
            return;
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture[0]);
        // One texel per input value. The byte array is laid out row-major as 256 RGBA texels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256 /*width*/, 1 /*height*/, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(toneCurveBytes()));
    }

    /** For each input 0..255, the offset of the output from the input. */
    private static float[] createSplineCurve(PointF[] points) {
        // Callers here always pass at least two points, either IDENTITY or a parsed curve.
        if (points == null || points.length <= 0) {
            return null;
        }
        // The array is cloned so sorting does not reorder the caller's array. The spline needs
        // ascending x.
        PointF[] pointsSorted = points.clone();
        Arrays.sort(pointsSorted, (point1, point2) -> Float.compare(point1.x, point2.x));

        Point[] convertedPoints = new Point[pointsSorted.length];
        for (int i = 0; i < points.length; i++) {
            PointF point = pointsSorted[i];
            // Control points go back to integers 0..255 by truncation.
            convertedPoints[i] = new Point((int) (point.x * 255), (int) (point.y * 255));
        }

        ArrayList<Point> splinePoints = createSplineCurve2(convertedPoints);

        // If we have a first point like (0.3, 0) we'll be missing some points at the beginning
        // that should be 0.
        Point firstSplinePoint = splinePoints.get(0);
        // A first control point at x 76 makes this insert x 75 down to 0 at the front, each with y
        // 0, so list position equals x.
        if (firstSplinePoint.x > 0) {
            for (int i = firstSplinePoint.x - 1; i >= 0; i--) {
                splinePoints.add(0, new Point(i, 0));
            }
        }

        // Insert points similarly at the end, if necessary.
        Point lastSplinePoint = splinePoints.get(splinePoints.size() - 1);
        if (lastSplinePoint.x < 255) {
            // A last control point at x 200 appends x 201..255 with y 255, bringing the list to
            // 256 entries.
            for (int i = lastSplinePoint.x + 1; i <= 255; i++) {
                splinePoints.add(new Point(i, 255));
            }
        }

        // Prepare the spline points.
        float[] preparedSplinePoints = new float[splinePoints.size()];
        for (int i = 0; i < splinePoints.size(); i++) {
            Point newPoint = splinePoints.get(i);
            // The reference point sits on the diagonal, so the distance is |x − y|. It is negated
            // when the curve is below the diagonal, so the stored value is y − x. For example,
            // (100, 120) stores 20 and (100, 80) stores −20.
            Point origPoint = new Point(newPoint.x, newPoint.x);
            float distance = (float) Math.sqrt(Math.pow((origPoint.x - newPoint.x), 2.0) + Math.pow((origPoint.y - newPoint.y), 2.0));
            if (origPoint.y > newPoint.y) {
                distance = -distance;
            }
            preparedSplinePoints[i] = distance;
        }
        return preparedSplinePoints;
    }

    private static ArrayList<Point> createSplineCurve2(Point[] points) {
        // Second derivatives of the spline at each control point, one per point.
        double[] sdA = createSecondDerivative(points);

        // Is [points count] equal to [sdA count]?
        int n = sdA.length;
        if (n < 1) {
            return null;
        }
        double[] sd = new double[n];

        // From NSMutableArray to sd[n];
        System.arraycopy(sdA, 0, sd, 0, n);

        ArrayList<Point> output = new ArrayList<>(n + 1);
        for (int i = 0; i < n - 1; i++) {
            Point cur = points[i];
            Point next = points[i + 1];

            // Covers every integer x from the segment start up to, but not including, the next
            // control point, so each x appears once across segments.
            for (int x = cur.x; x < next.x; x++) {
                double t = (double) (x - cur.x) / (next.x - cur.x);

                double a = 1 - t;
                double b = t;
                double h = next.x - cur.x;

                // Cubic spline interpolation between cur and next. With zero second derivatives it
                // reduces to a straight line. For the identity points (0,0) and (255,255), y = x.
                double y = a * cur.y + b * next.y + (h * h / 6) * ((a * a * a - a) * sd[i] + (b * b * b - b) * sd[i + 1]);

                // The cubic can overshoot, so y is clamped to the byte range.
                if (y > 255.0) {
                    y = 255.0;
                } else if (y < 0.0) {
                    y = 0.0;
                }

                output.add(new Point(x, (int) Math.round(y)));
            }
        }

        // If the last point is (255, 255) it doesn't get added.
        if (output.size() == 255) {
            output.add(points[points.length - 1]);
        }
        return output;
    }

    private static double[] createSecondDerivative(Point[] points) {
        int n = points.length;
        if (n <= 1) {
            return null;
        }

        // A tridiagonal system. Columns 0, 1 and 2 of each row hold the sub-, main and
        // super-diagonal entries, and result is the right-hand side.
        double[][] matrix = new double[n][3];
        double[] result = new double[n];
        matrix[0][1] = 1;
        // What about matrix[0][1] and matrix[0][0]? Assuming 0 for now (Brad L.)
        matrix[0][0] = 0;
        matrix[0][2] = 0;

        for (int i = 1; i < n - 1; i++) {
            Point P1 = points[i - 1];
            Point P2 = points[i];
            Point P3 = points[i + 1];

            // Interior rows need strictly increasing x. Equal x values make these differences zero
            // divisors.
            matrix[i][0] = (double) (P2.x - P1.x) / 6;
            matrix[i][1] = (double) (P3.x - P1.x) / 3;
            matrix[i][2] = (double) (P3.x - P2.x) / 6;
            result[i] = (double) (P3.y - P2.y) / (P3.x - P2.x) - (double) (P2.y - P1.y) / (P2.x - P1.x);
        }

        // What about result[0] and result[n-1]? Assuming 0 for now (Brad L.)
        result[0] = 0;
        // Zero second derivatives at both ends give the natural spline boundary.
        result[n - 1] = 0;

        matrix[n - 1][1] = 1;
        // What about matrix[n-1][0] and matrix[n-1][2]? For now, assuming they are 0 (Brad L.)
        matrix[n - 1][0] = 0;
        matrix[n - 1][2] = 0;

        // solving pass1 (up->down)
        for (int i = 1; i < n; i++) {
            // Forward elimination clears the sub-diagonal, relying on each main-diagonal entry
            // being non-zero.
            double k = matrix[i][0] / matrix[i - 1][1];
            matrix[i][1] -= k * matrix[i - 1][2];
            matrix[i][0] = 0;
            result[i] -= k * result[i - 1];
        }
        // solving pass2 (down->up)
        for (int i = n - 2; i >= 0; i--) {
            double k = matrix[i][2] / matrix[i + 1][1];
            matrix[i][1] -= k * matrix[i + 1][0];
            matrix[i][2] = 0;
            result[i] -= k * result[i + 1];
        }

        double[] y2 = new double[n];
        for (int i = 0; i < n; i++) {
            // After both passes only the main diagonal remains, so each unknown is its right-hand
            // side over that entry.
            y2[i] = result[i] / matrix[i][1];
        }
        return y2;
    }

    @Override
    public void injectParams(Map<String, ?> params) {
        super.injectParams(params);
        if (params == null || params.get("resource") == null) {
            // Without "resource", the current curves stay as they are.
            return;
        }
        String resource = params.get("resource").toString();
        Object root = params.get("filter_config_local_root_path");
        String path = root == null || root.toString().isEmpty() ? resource : root + "/" + resource;
        // The stream is closed by try-with-resources. Any IOException is swallowed, keeping the
        // previous curves.
        try (InputStream in = openResource(path)) {
            if (in != null) setFromCurveFileInputStream(in);
        } catch (IOException ignored) {
        }
    }

    private InputStream openResource(String path) throws IOException {
        String assetPrefix = "file:///android_asset/";
        if (path.startsWith(assetPrefix)) {
            // The path after the asset prefix is opened from the app's assets through the shared
            // GpuContext.
            return GpuContext.instance.getContext().getAssets().open(path.substring(assetPrefix.length()));
        }
        byte[] bytes = getFileByte(path);
        // Bytes from getFileByte take precedence over a file on disk.
        if (bytes != null) {
            return new ByteArrayInputStream(bytes);
        }
        // Returns null when the path is not a regular file, and injectParams then changes nothing.
        return new File(path).isFile() ? new FileInputStream(path) : null;
    }
}
