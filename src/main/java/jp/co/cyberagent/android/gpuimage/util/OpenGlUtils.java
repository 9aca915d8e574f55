/*
 * From GPUImage (Apache 2.0, CyberAgent): texture upload and shader program helpers, with the
 * fork's wrap mode argument.
 */
package jp.co.cyberagent.android.gpuimage.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

public class OpenGlUtils {
    public static final int NO_TEXTURE = -1;

    /**
     * Uses GL_CLAMP_TO_EDGE as the wrap mode and recycles img after the upload, so the caller must
     * not touch that bitmap again.
     */
    public static int loadTexture(final Bitmap img, final int usedTexId) {
        return loadTexture(img, usedTexId, true);
    }

    /**
     * Fixes the wrap mode to GL_CLAMP_TO_EDGE. The recycle flag decides whether img is released
     * once its pixels are in GL.
     */
    public static int loadTexture(final Bitmap img, final int usedTexId, final boolean recycle) {
        return loadTexture(img, usedTexId, GLES20.GL_CLAMP_TO_EDGE, recycle);
    }

    /**
     * Uploads img into usedTexId (a new texture when it is NO_TEXTURE) with the given wrap mode;
     * returns the texture id.
     */
    public static int loadTexture(final Bitmap img, final int usedTexId, final int wrap,
                                  final boolean recycle) {
        // A one-element array because glGenTextures writes ids into an array. Its slot also
        // carries a reused id, so the method has a single return.
        int[] textures = new int[1];
        // NO_TEXTURE (-1) means allocate. The new texture gets linear min and mag filtering and
        // the wrap mode on both axes, and texImage2D then sizes it from img.
        if (usedTexId == NO_TEXTURE) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_S, wrap);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_T, wrap);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0);
        } else {
            // Reuse replaces only the pixels, through texSubImage2D at offset (0, 0). img must
            // therefore fit the size the texture got when it was created, and the filtering and
            // wrap mode set back then stay as they were; the wrap argument is ignored on this
            // path.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, img);
            textures[0] = usedTexId;
        }
        // Recycling comes after the upload, because texImage2D and texSubImage2D have already
        // copied the bitmap's pixels into GL.
        if (recycle) {
            img.recycle();
        }
        return textures[0];
    }

    public static int loadShader(final String strSource, final int iType) {
        int[] compiled = new int[1];
        int iShader = GLES20.glCreateShader(iType);
        GLES20.glShaderSource(iShader, strSource);
        GLES20.glCompileShader(iShader);
        GLES20.glGetShaderiv(iShader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A status of 0 means compilation failed. The shader's info log goes to the debug log and
        // 0 is returned, so callers treat 0 as no shader.
        if (compiled[0] == 0) {
            Log.d("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(iShader));
            return 0;
        }
        return iShader;
    }

    public static int loadProgram(final String strVSource, final String strFSource) {
        int iVShader;
        int iFShader;
        int iProgId;
        int[] link = new int[1];
        iVShader = loadShader(strVSource, GLES20.GL_VERTEX_SHADER);
        // Each failed stage returns 0 straight away, the same value a failed shader gives, so a
        // caller of loadProgram only has to test for 0.
        if (iVShader == 0) {
            Log.d("Load Program", "Vertex Shader Failed");
            return 0;
        }
        iFShader = loadShader(strFSource, GLES20.GL_FRAGMENT_SHADER);
        if (iFShader == 0) {
            Log.d("Load Program", "Fragment Shader Failed");
            return 0;
        }

        iProgId = GLES20.glCreateProgram();
        GLES20.glAttachShader(iProgId, iVShader);
        GLES20.glAttachShader(iProgId, iFShader);
        GLES20.glLinkProgram(iProgId);
        GLES20.glGetProgramiv(iProgId, GLES20.GL_LINK_STATUS, link, 0);
        // A link status of 0 means linking failed, and the method again returns 0 instead of a
        // program id.
        if (link[0] <= 0) {
            Log.d("Load Program", "Linking Failed");
            return 0;
        }
        // These run only after a successful link. Deleting the shaders marks them for deletion,
        // and GL keeps them alive while they stay attached to the program.
        GLES20.glDeleteShader(iVShader);
        GLES20.glDeleteShader(iFShader);
        return iProgId;
    }
}
