/*
 * The app's fork of GPUImage's GPUImageFilter (Apache 2.0, CyberAgent): the stock API plus the
 * members the app's filter chains use (matrices, chain input texture, parameter and resource
 * injection, orientation and flip state, copy).
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.PointF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.alibaba.fastjson.JSONObject;
import com.tc.gpuimage.util.GLFrameBuffer2;

import java.io.InputStream;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = uMVPMatrix * position;\n" +
            "    textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n" +
            "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    private final LinkedList<Runnable> runOnDraw;
    private final String vertexShader;
    private final String fragmentShader;
    protected int glProgId;
    protected int glAttribPosition;
    protected int glUniformTexture;
    protected int glAttribTextureCoordinate;
    protected int uMvpLoc = -1;
    protected int uTexLoc = -1;
    /** Position and texture matrices; null means identity at draw time. */
    protected float[] umvpMatrix;
    protected float[] utexMatrix;
    /** GL_TEXTURE_2D, or GL_TEXTURE_EXTERNAL_OES for a chain-first filter fed by the camera. */
    protected int textureTarget = GLES20.GL_TEXTURE_2D;
    private int outputWidth;
    private int outputHeight;
    private int imageWidth;
    private int imageHeight;
    private boolean isInitialized;

    /** The texture that entered the chain; two-input passes mix it with their incoming texture. */
    public int originChainTextureId = -1;
    /** The enclosing group's framebuffer textures; those before this filter hold this frame's earlier passes. */
    public int[] secondGroupTextureIds;
    /** True when this filter draws to the chain's final target rather than a group framebuffer. */
    protected boolean lastBuffUnBind;
    /** The framebuffer that was bound when the chain started drawing. */
    protected int chainTargetFrameBuffer;

    protected Rotation relativeOritation = Rotation.NORMAL;
    protected Rotation cameraOritation = Rotation.NORMAL;
    private boolean preview = true;
    private boolean flipVertical;
    private boolean flipHorizontal;
    protected boolean isChainFirst;
    private boolean cameraFront;
    private boolean needCheckOes = true;
    private boolean needFinalTexureOut;
    private String effectId;
    protected LoadInterface loadInterface;
    protected JSONObject extraData;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(final String vertexShader, final String fragmentShader) {
        runOnDraw = new LinkedList<>();
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    private void init() {
        onInit();
        onInitialized();
    }

    public void onInit() {
        String fs = fragmentShader;
        if (isChainFirst && needCheckOes) {
            // The camera hands the first filter an external OES texture.
            textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
            fs = toOesShader(fs);
        } else {
            textureTarget = GLES20.GL_TEXTURE_2D;
        }
        glProgId = OpenGlUtils.loadProgram(vertexShader, fs);
        glAttribPosition = GLES20.glGetAttribLocation(glProgId, "position");
        glUniformTexture = GLES20.glGetUniformLocation(glProgId, "inputImageTexture");
        glAttribTextureCoordinate = GLES20.glGetAttribLocation(glProgId, "inputTextureCoordinate");
        uMvpLoc = GLES20.glGetUniformLocation(glProgId, "uMVPMatrix");
        uTexLoc = GLES20.glGetUniformLocation(glProgId, "uTexMatrix");
        isInitialized = true;
    }

    /** Declares inputImageTexture as samplerExternalOES. */
    static String toOesShader(String fs) {
        if (!fs.contains("sampler2D inputImageTexture;")) {
            return fs;
        }
        return "#extension GL_OES_EGL_image_external : require\n"
                + fs.replace("sampler2D inputImageTexture;", "samplerExternalOES inputImageTexture;");
    }

    public void onInitialized() {
    }

    public void ifNeedInit() {
        if (!isInitialized) init();
    }

    public final void destroy() {
        isInitialized = false;
        GLES20.glDeleteProgram(glProgId);
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onOutputSizeChanged(final int width, final int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /** Size of the image fed into the chain (before any output scaling). */
    public void onImageSizeChange(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
                       final FloatBuffer textureBuffer) {
        onDraw(textureId, cubeBuffer, textureBuffer, textureBuffer);
    }

    public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
                       final FloatBuffer textureBuffer, final FloatBuffer texture2Buffer) {
        onDraw(textureId, cubeBuffer, textureBuffer, texture2Buffer, null, null, -1);
    }

    /**
     * Draws into whatever framebuffer is bound. frameBuffers/frameBufferTextures are the group's,
     * index is this filter's place in it (for passes that draw into their own buffers first and
     * then rebind the group's one through secondGroupUnbindLastOne).
     */
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
                       final FloatBuffer textureBuffer, final FloatBuffer texture2Buffer,
                       final int[] frameBuffers, final int[] frameBufferTextures, final int index) {
        GLES20.glUseProgram(glProgId);
        runPendingOnDrawTasks();
        if (!isInitialized) {
            return;
        }
        uploadMatrices();
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(glAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
                textureBuffer);
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate);
        int input = provideInputTexture1(textureId);
        if (input != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(textureTarget, input);
            GLES20.glUniform1i(glUniformTexture, 0);
        }
        onDrawArraysPre();
        onDrawArraysPre(textureId, cubeBuffer, textureBuffer, texture2Buffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(glAttribPosition);
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate);
        GLES20.glBindTexture(textureTarget, 0);
    }

    protected void uploadMatrices() {
        if (umvpMatrix == null) {
            umvpMatrix = new float[16];
            Matrix.setIdentityM(umvpMatrix, 0);
        }
        if (utexMatrix == null) {
            utexMatrix = new float[16];
            Matrix.setIdentityM(utexMatrix, 0);
        }
        if (uMvpLoc >= 0) GLES20.glUniformMatrix4fv(uMvpLoc, 1, false, umvpMatrix, 0);
        if (uTexLoc >= 0) GLES20.glUniformMatrix4fv(uTexLoc, 1, false, utexMatrix, 0);
    }

    /** The texture bound to unit 0; two-input passes return originChainTextureId. */
    public int provideInputTexture1(int inputTextureId) {
        return inputTextureId;
    }

    protected void onDrawArraysPre() {
    }

    /** Called after onDrawArraysPre() with the draw's buffers (two-input filters bind their second coordinates here). */
    public void onDrawArraysPre(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer,
                                FloatBuffer texture2Buffer) {
    }

    /**
     * A pass that drew into its own buffers rebinds the framebuffer its group set up for it:
     * the group's buffer at index, or the chain's target when it is the last one.
     */
    protected void secondGroupUnbindLastOne(GLFrameBuffer2 ownBuffers, int[] frameBuffers,
                                            int index, boolean lastBuffUnBind) {
        int target = chainTargetFrameBuffer;
        if (!lastBuffUnBind && frameBuffers != null && index >= 0 && index < frameBuffers.length) {
            target = frameBuffers[index];
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target);
    }

    protected void runPendingOnDrawTasks() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getVertexShader() {
        return vertexShader;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }

    public int getProgram() {
        return glProgId;
    }

    public int getAttribPosition() {
        return glAttribPosition;
    }

    public int getAttribTextureCoordinate() {
        return glAttribTextureCoordinate;
    }

    public int getUniformTexture() {
        return glUniformTexture;
    }

    // ---- fork state ----

    /**
     * Params from a camera's config.json item ("parameter"), plus "filter_config_local_root_path".
     * Subclasses read their own keys and call super.
     */
    public void injectParams(Map<String, ?> params) {
    }

    /** params[key] as a float, or null when it is missing or not a number. */
    protected static Float floatParam(Map<String, ?> params, String key) {
        if (params == null) return null;
        Object value = params.get(key);
        if (value == null) return null;
        try {
            return Float.parseFloat(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The device baseline for a property (extra data "exposure_back"/"exposure_front", ...), for
     * the camera facing in use; 0 when there is none.
     */
    protected float extraOffset(String property) {
        if (extraData == null) return 0f;
        return extraData.getFloatValue(property + (cameraFront ? "_front" : "_back"));
    }

    /** The item's resource files (localAssets); random picks among them. */
    public void injectResource(boolean random, List<String> resources) {
    }

    public void setLoadInterface(LoadInterface loadInterface) {
        this.loadInterface = loadInterface;
    }

    public LoadInterface getLoadInterface() {
        return loadInterface;
    }

    /** Bytes of a camera resource held in memory by the load interface, or null. */
    protected byte[] getFileByte(String uri) {
        return loadInterface == null ? null : loadInterface.getByte(uri);
    }

    public void setExtraData(JSONObject extraData) {
        this.extraData = extraData;
    }

    public JSONObject getExtraData() {
        return extraData;
    }

    public void setIsChainFirst(boolean isChainFirst) {
        this.isChainFirst = isChainFirst;
    }

    public boolean isChainFirst() {
        return isChainFirst;
    }

    /** False when the chain renders a capture rather than the camera preview. */
    public void setIsPreview(boolean isPreview) {
        this.preview = isPreview;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setIsFlipVertical(boolean isFlipVertical) {
        this.flipVertical = isFlipVertical;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public void setIsFlipHorizontal(boolean isFlipHorizontal) {
        this.flipHorizontal = isFlipHorizontal;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public void setCameraFront(boolean isCameraFront) {
        this.cameraFront = isCameraFront;
    }

    public boolean isCameraFront() {
        return cameraFront;
    }

    public void setNeedCheckOes(boolean needCheckOes) {
        this.needCheckOes = needCheckOes;
    }

    public boolean getNeedCheckOes() {
        return needCheckOes;
    }

    public void setNeedFinalTexureOut(boolean need) {
        this.needFinalTexureOut = need;
    }

    public boolean getNeedFinalTexureOut() {
        return needFinalTexureOut;
    }

    public void setEffectId(String effectId) {
        this.effectId = effectId;
    }

    public String getEffectId() {
        return effectId;
    }

    /** Orientation of the image relative to the screen; filters with oriented overlays follow it. */
    public void setImageRelativeOritation(Rotation rotation) {
        setRelativeOritation(rotation);
    }

    public void setRelativeOritation(Rotation rotation) {
        this.relativeOritation = rotation;
    }

    public void onCameraOritationChange(Rotation rotation) {
        this.cameraOritation = rotation;
    }

    public void setUmvpMatrix(float[] matrix) {
        this.umvpMatrix = matrix;
    }

    public void setUtexMatrix(float[] matrix) {
        this.utexMatrix = matrix;
    }

    /**
     * A new filter of the same class (public no-arg constructor) with this one's chain state;
     * subclasses carry over their own fields. Null when the class cannot be created that way.
     */
    public GPUImageFilter copy() {
        GPUImageFilter out;
        try {
            out = getClass().newInstance();
        } catch (Throwable e) {
            return null;
        }
        out.loadInterface = loadInterface;
        out.extraData = extraData;
        out.isChainFirst = isChainFirst;
        out.preview = preview;
        out.flipVertical = flipVertical;
        out.flipHorizontal = flipHorizontal;
        out.cameraFront = cameraFront;
        out.needCheckOes = needCheckOes;
        out.needFinalTexureOut = needFinalTexureOut;
        out.effectId = effectId;
        out.relativeOritation = relativeOritation;
        out.cameraOritation = cameraOritation;
        out.umvpMatrix = umvpMatrix == null ? null : umvpMatrix.clone();
        out.utexMatrix = utexMatrix == null ? null : utexMatrix.clone();
        return out;
    }

    // ---- uniforms ----

    protected void setInteger(final int location, final int intValue) {
        runOnDraw(() -> {
            ifNeedInit();
            GLES20.glUniform1i(location, intValue);
        });
    }

    protected void setFloat(final int location, final float floatValue) {
        runOnDraw(() -> {
            ifNeedInit();
            GLES20.glUniform1f(location, floatValue);
        });
    }

    protected void setFloatVec2(final int location, final float[] arrayValue) {
        runOnDraw(() -> {
            ifNeedInit();
            GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(arrayValue));
        });
    }

    protected void setFloatVec3(final int location, final float[] arrayValue) {
        runOnDraw(() -> {
            ifNeedInit();
            GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(arrayValue));
        });
    }

    protected void setFloatVec4(final int location, final float[] arrayValue) {
        runOnDraw(() -> {
            ifNeedInit();
            GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(arrayValue));
        });
    }

    protected void setFloatArray(final int location, final float[] arrayValue) {
        runOnDraw(() -> {
            ifNeedInit();
            GLES20.glUniform1fv(location, arrayValue.length, FloatBuffer.wrap(arrayValue));
        });
    }

    protected void setPoint(final int location, final PointF point) {
        runOnDraw(() -> {
            ifNeedInit();
            GLES20.glUniform2fv(location, 1, new float[]{point.x, point.y}, 0);
        });
    }

    protected void setUniformMatrix3f(final int location, final float[] matrix) {
        runOnDraw(() -> {
            ifNeedInit();
            GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0);
        });
    }

    protected void setUniformMatrix4f(final int location, final float[] matrix) {
        runOnDraw(() -> {
            ifNeedInit();
            GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
        });
    }

    protected void runOnDraw(final Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    /** Reads an asset (e.g. "glsl/x_fs.glsl") as text; "" when it cannot be read. */
    public static String loadShader(String file, Context context) {
        try {
            AssetManager assetManager = context.getAssets();
            InputStream ims = assetManager.open(file);
            String re = convertStreamToString(ims);
            ims.close();
            return re;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String convertStreamToString(InputStream is) {
        java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
}
