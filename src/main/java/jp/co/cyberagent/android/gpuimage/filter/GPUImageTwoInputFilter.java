/*
 * The app's fork of GPUImage's GPUImageTwoInputFilter (Apache 2.0, CyberAgent): a second input
 * from a bitmap (injected resource) on texture unit 3, with its own texture matrix.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.tc.gpuimage.GpuContext;

import java.io.File;
import java.io.InputStream;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    public static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "uniform mat4 uTexMatrix2;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = uMVPMatrix * position;\n" +
            "    textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n" +
            "    textureCoordinate2 = (uTexMatrix2 * inputTextureCoordinate2).xy;\n" +
            "}";

    protected int filterSecondTextureCoordinateAttribute = -1;
    protected int filterInputTextureUniform2 = -1;
    protected int uTexLoc2 = -1;
    /** The second input's texture, -1 while there is none. */
    public int filterSourceTexture2 = OpenGlUtils.NO_TEXTURE;
    protected float[] utexMatrix2;
    private Bitmap bitmap;

    public GPUImageTwoInputFilter(String fragmentShader) {
        this(VERTEX_SHADER, fragmentShader);
    }

    public GPUImageTwoInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        filterSecondTextureCoordinateAttribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        uTexLoc2 = GLES20.glGetUniformLocation(getProgram(), "uTexMatrix2");
        if (filterSecondTextureCoordinateAttribute >= 0) {
            GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute);
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // A new program needs the bitmap uploaded again.
        if (bitmap != null && !bitmap.isRecycled()) {
            setBitmapAlways(bitmap);
        }
    }

    /** Wrap mode of the second texture. */
    public int texture2ClampType() {
        return GLES20.GL_CLAMP_TO_EDGE;
    }

    /** Called on the GL thread with the size of a bitmap about to be uploaded. */
    public void onBitmapDecoded(int width, int height) {
    }

    /** Sets the second input once: ignored when the same bitmap is already set. */
    public void setBitmap(final Bitmap bitmap) {
        if (bitmap != null && bitmap == this.bitmap) {
            return;
        }
        setBitmapAlways(bitmap);
    }

    /** Sets the second input and uploads it at the next draw, replacing the previous texture. */
    public void setBitmapAlways(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        this.bitmap = bitmap;
        runOnDraw(() -> {
            Bitmap current = GPUImageTwoInputFilter.this.bitmap;
            if (current == null || current.isRecycled()) {
                return;
            }
            if (filterSourceTexture2 != OpenGlUtils.NO_TEXTURE) {
                deleteTexture2();
            }
            onBitmapDecoded(current.getWidth(), current.getHeight());
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            filterSourceTexture2 = OpenGlUtils.loadTexture(current, OpenGlUtils.NO_TEXTURE,
                    texture2ClampType(), false);
        });
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Drops the second input: its texture and the bitmap reference. */
    public void destoryBitmap() {
        bitmap = null;
        deleteTexture2();
    }

    private void deleteTexture2() {
        if (filterSourceTexture2 != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{filterSourceTexture2}, 0);
            filterSourceTexture2 = OpenGlUtils.NO_TEXTURE;
        }
    }

    public void setUtexMatrix2(float[] matrix) {
        this.utexMatrix2 = matrix;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteTexture2();
    }

    @Override
    protected void onDrawArraysPre() {
        if (utexMatrix2 == null) {
            utexMatrix2 = new float[16];
            Matrix.setIdentityM(utexMatrix2, 0);
        }
        if (uTexLoc2 >= 0) {
            GLES20.glUniformMatrix4fv(uTexLoc2, 1, false, utexMatrix2, 0);
        }
        if (filterSourceTexture2 != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2);
            GLES20.glUniform1i(filterInputTextureUniform2, 3);
        }
    }

    @Override
    public void onDrawArraysPre(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer,
                                FloatBuffer texture2Buffer) {
        if (filterSecondTextureCoordinateAttribute < 0 || texture2Buffer == null) {
            return;
        }
        texture2Buffer.position(0);
        GLES20.glVertexAttribPointer(filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT,
                false, 0, texture2Buffer);
        GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute);
    }

    /** The first resource (or a random one) becomes the second input. */
    @Override
    public void injectResource(boolean random, List<String> resources) {
        super.injectResource(random, resources);
        if (resources == null || resources.isEmpty()) {
            return;
        }
        String uri = random ? resources.get(new Random().nextInt(resources.size())) : resources.get(0);
        Bitmap decoded = decodeInjectedResource(uri);
        if (decoded != null) {
            setBitmapAlways(decoded);
        }
    }

    /**
     * Param "resource" (a file name in the camera's folder, "filter_config_local_root_path") as
     * the second input.
     */
    protected void injectResourceParam(Map<String, ?> params) {
        if (params == null || params.get("resource") == null) {
            return;
        }
        String resource = params.get("resource").toString();
        if (resource.isEmpty()) {
            return;
        }
        Object root = params.get("filter_config_local_root_path");
        String path = root == null || root.toString().isEmpty() ? resource : root + "/" + resource;
        Bitmap decoded = decodeInjectedResource(path);
        if (decoded != null) {
            setBitmapAlways(decoded);
        }
    }

    /**
     * Decodes a resource: "file:///android_asset/..." from the assets, else the load interface's
     * bytes, else a file on disk. Null when none of them has it.
     */
    public Bitmap decodeInjectedResource(String uri) {
        if (uri == null) {
            return null;
        }
        try {
            if (uri.startsWith("file:///android_asset/")) {
                try (InputStream in = GpuContext.instance.getContext().getAssets()
                        .open(uri.substring("file:///android_asset/".length()))) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            byte[] bytes = getFileByte(uri);
            if (bytes != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            if (new File(uri).exists()) {
                return BitmapFactory.decodeFile(uri);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /** The copy shares the bitmap and uploads it for itself. */
    @Override
    public GPUImageFilter copy() {
        GPUImageFilter out = super.copy();
        if (out instanceof GPUImageTwoInputFilter && bitmap != null) {
            ((GPUImageTwoInputFilter) out).setBitmapAlways(bitmap);
        }
        return out;
    }
}
