/*
 * Shared OpenGL ES 2.0 helpers for the camera GL code: error logging, direct float buffers,
 * texture and framebuffer creation, binding and deletion, and reading a texture back into a
 * Bitmap. Every function works on whatever EGL context is current on the calling thread, so
 * callers must make a context current first, as GLOffscreenImageUtil does. Errors are reported
 * only through Log.e under TAG, and failed readbacks return null instead of throwing. The readback
 * helpers attach the texture to a temporary framebuffer, copy its RGBA pixels through a direct
 * ByteBuffer into an ARGB_8888 Bitmap, then delete that framebuffer.
 */
package com.tc.rm.camera.gl

import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLUtils
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

object GLUtil {

    /**
     * Used across the GL code to mean no texture or a failed upload; loadTextureAsBitmap rejects
     * it before any GL call.
     */
    const val NO_TEXTURE = -1
    const val TAG = "GrafikaGLUtil"



    /**
     * 检查当前的GL线程所产生的错误，有错误时记录log
     * @receiver 标注导致此次GLError的操作名（用于打印日志定位上一步操作）
     */
    fun String.checkGLError() {
        // glGetError returns and clears one error flag per call, so this logs at most one pending
        // error and leaves any others for the next check. The receiver string is only the log
        // label, as in "glGenTextures".checkGLError().
        GLES20.glGetError()
            .takeIf { it != GLES20.GL_NO_ERROR }
            ?.run {
                Log.e(TAG, "check GLError(${this@checkGLError}==>$this)")
            }
    }

    /**
     * Same pattern for EGL: eglGetError reports the result of the last EGL call on this thread,
     * and only values other than EGL_SUCCESS are logged.
     */
    fun checkEGLError(label: String) {
        EGL14.eglGetError().takeIf { it != EGL14.EGL_SUCCESS }?.run {
            Log.e(TAG, "check EGLError($label===>$this)")
        }
    }


    /**
     * 创建CubeBuffer
     */
    fun createCubeBuffer(array: FloatArray, byteSize: Int = 4): FloatBuffer {
        // byteSize is the number of bytes per element, 4 for a float, so an 8-float quad gets a
        // 32-byte buffer. Native byte order lets GL read the bytes as floats.
        val buffer = ByteBuffer.allocateDirect(array.size * byteSize).order(
            ByteOrder.nativeOrder()
        ).asFloatBuffer().put(array)
        // put advances the position to the end, so it is reset to 0 for GL to read from the first
        // element.
        buffer.position(0)
        return buffer
    }


    fun genBuffers2(frames: IntArray, textures: IntArray, width: Int, height: Int) {
        // Mismatched or empty arrays return without generating anything, so the caller gets no
        // framebuffers and no error.
        if (frames.size != textures.size || frames.isEmpty()) {
            return
        }
        // Each index gets one framebuffer and one texture with uninitialised width x height RGBA
        // storage. The texture is not attached to the framebuffer here; bindFrameTexture does that
        // later. GL_TEXTURE_2D is unbound at the end of each step.
        frames.forEachIndexed { index, i ->
            GLES20.glGenFramebuffers(1, frames, index)
            "glGenFramebuffers".checkGLError()
            GLES20.glGenTextures(1, textures, index)
            "glGenTextures".checkGLError()
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[index])
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        }
    }


    /**
     * Works for any target, such as GL_TEXTURE_2D or GLES11Ext.GL_TEXTURE_EXTERNAL_OES. It
     * allocates no storage and returns with the new texture still bound to that target.
     */
    fun createTextureObject(textureTarget: Int): Int {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        "glGenTextures".checkGLError()
        val texId = textures[0]
        GLES20.glBindTexture(textureTarget, texId)
        "glBindTexture".checkGLError()
        GLES20.glTexParameterf(
            textureTarget,
            GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameterf(
            textureTarget,
            GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameteri(
            textureTarget,
            GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexParameteri(
            textureTarget,
            GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE
        )
        "glTexParameter".checkGLError()
        return texId
    }


    fun checkGLLocation(location: Int, label: String) {
        // glGetAttribLocation and glGetUniformLocation return -1 when the name is not an active
        // variable of the program; this only logs it.
        if (location < 0) {
            Log.e(TAG, "checkGLLocation error ($label = $location) in program")
        }
    }

    /**
     * The location is returned even when it is negative, so callers must not treat it as
     * validated.
     */
    fun glGetAttribLocation(program: Int, attriLabel: String) =
        GLES20.glGetAttribLocation(program, attriLabel).also {
            checkGLLocation(it, attriLabel)
        }

    fun glGetUniformLocation(program: Int, uniformLabel: String) =
        GLES20.glGetUniformLocation(program, uniformLabel).also {
            checkGLLocation(it, uniformLabel)
        }

    /**
     * Single-slot form of genBuffers2 that always writes index 0 and checks no sizes, so both
     * arrays need at least one element.
     */
    fun genBuffers(frames: IntArray, textures: IntArray, width: Int, height: Int) {
        GLES20.glGenFramebuffers(1, frames, 0)
        GLES20.glGenTextures(1, textures, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D,
            0,
            GLES20.GL_RGBA,
            width,
            height,
            0,
            GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE,
            null
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat()
        )
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }

    fun bindFrameTexture(frameBufferName: Int, textureName: Int) {
        // Leaves the framebuffer bound, so the draws that follow land in textureName;
        // unBindFrameBuffer switches back to the default framebuffer 0.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferName)
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, textureName, 0
        )
    }

    /**
     * warp sets both wrap modes, for example GL_REPEAT for tiling. GLUtils.texImage2D takes size
     * and format from the bitmap, and recycling comes after the upload, once the pixels are
     * already on the GPU. The texture stays bound on return.
     */
    fun loadTexture(bitmap: Bitmap, needRecycle: Boolean, warp: Int = GLES20.GL_CLAMP_TO_EDGE): Int {
        val textureHandle = IntArray(1)
        GLES20.glGenTextures(1, textureHandle, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0])
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_S, warp.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_T, warp.toFloat()
        )
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        if (needRecycle) {
            if (!bitmap.isRecycled)
                bitmap.recycle()

        }
        return textureHandle[0]
    }

    fun unBindFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    fun clearBuffers(frames: IntArray, textures: IntArray) {
        // Deletes every name in both arrays. GL ignores zero names, so partly filled arrays are
        // accepted.
        GLES20.glDeleteFramebuffers(frames.size, frames, 0)
        GLES20.glDeleteTextures(textures.size, textures, 0)
    }

    fun loadOESTextureAsBitmap(
        textureId: Int,
        width: Int,
        height: Int,
        deleteTexId: Boolean
    ): Bitmap? {
        // These checks run before any GL object is created, so the early returns need no cleanup.
        if (width <= 0 || height <= 0) {
            Log.e(TAG, "loadOESTextureAsBitmap: invalid dimensions ${width}x${height}")
            return null
        }

        if (width > 8192 || height > 8192) {
            Log.e(TAG, "loadOESTextureAsBitmap: dimensions too large ${width}x${height}")
            return null
        }

        // 4 bytes per RGBA pixel, computed in Long: 1920x1080 needs 8,294,400 bytes.
        val bufferSizeLong = width.toLong() * height * 4L
        if (bufferSizeLong > Int.MAX_VALUE) {
            Log.e(TAG, "loadOESTextureAsBitmap: buffer size too large")
            return null
        }

        val frames = IntArray(1)
        GLES20.glGenFramebuffers(1, frames, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frames[0])
        // Attaches the external OES texture as the color attachment so glReadPixels reads from it.
        // No checkGLError follows the attach in this function.
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId, 0
        )

        val buffer: ByteBuffer = try {
            ByteBuffer
                .allocateDirect(bufferSizeLong.toInt())
                .order(ByteOrder.nativeOrder())
        } catch (e: OutOfMemoryError) {
            Log.e(TAG, "loadOESTextureAsBitmap: OOM", e)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GLES20.glDeleteFramebuffers(1, frames, 0)
            return null
        }

        // glReadPixels starts at the bottom-left corner, so the first bytes in the buffer are GL's
        // bottom row, which copyPixelsFromBuffer writes as the bitmap's top row.
        GLES20.glReadPixels(
            0,
            0, width, height, GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE,
            buffer
        )

        val bitmap = try {
            Bitmap.createBitmap(
                width, height, Bitmap
                    .Config.ARGB_8888
            ).apply {
                buffer.position(0)
                copyPixelsFromBuffer(buffer)
            }
        } catch (e: Exception) {
            Log.e(TAG, "loadOESTextureAsBitmap: failed to create bitmap", e)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GLES20.glDeleteFramebuffers(1, frames, 0)
            return null
        } catch (e: OutOfMemoryError) {
            Log.e(TAG, "loadOESTextureAsBitmap: OOM creating bitmap", e)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GLES20.glDeleteFramebuffers(1, frames, 0)
            return null
        }

        GLES20.glDeleteFramebuffers(1, frames, 0)
        GLES20.glBindFramebuffer(
            GLES20.GL_FRAMEBUFFER, 0
        )
        // The texture is deleted only on the success path; every null return leaves it alive even
        // when deleteTexId is true.
        if (deleteTexId) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        }
        return bitmap
    }

    fun loadTextureAsBitmap(
        textureId: Int,
        width: Int,
        height: Int,
        deleteTexId: Boolean
    ): Bitmap? {
        // NO_TEXTURE is rejected before any size check or GL call.
        if (textureId == NO_TEXTURE) {
            Log.e(TAG, "loadTextureAsBitmap: invalid textureId")
            return null
        }

        // 验证尺寸
        if (width <= 0 || height <= 0) {
            Log.e(TAG, "loadTextureAsBitmap: invalid dimensions ${width}x${height}")
            return null
        }

        if (width > 8192 || height > 8192) {
            Log.e(TAG, "loadTextureAsBitmap: dimensions too large ${width}x${height}")
            return null
        }

        val bufferSizeLong = width.toLong() * height * 4L
        if (bufferSizeLong > Int.MAX_VALUE) {
            Log.e(TAG, "loadTextureAsBitmap: buffer size too large $bufferSizeLong")
            return null
        }

        // The 256 MB cap is 268,435,456 bytes. The largest size the checks above allow,
        // 8192x8192x4, equals it exactly and passes, because the test is strictly greater.
        if (bufferSizeLong > 256 * 1024 * 1024) { // 256MB 限制
            Log.e(TAG, "loadTextureAsBitmap: buffer size too large $bufferSizeLong")
            return null
        }

        val frames = IntArray(1)
        GLES20.glGenFramebuffers(1, frames, 0)
        "glGenFramebuffers".checkGLError()

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frames[0])
        "glBindFramebuffer".checkGLError()

        // Only GL_TEXTURE_2D textures are read here; OES textures go through
        // loadOESTextureAsBitmap.
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            textureId,
            0
        )
        "glFramebufferTexture2D".checkGLError()

        val buffer: ByteBuffer = try {
            ByteBuffer
                .allocateDirect(bufferSizeLong.toInt())
                .order(ByteOrder.nativeOrder())
        } catch (e: OutOfMemoryError) {
            Log.e(TAG, "loadTextureAsBitmap: OOM allocating buffer", e)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GLES20.glDeleteFramebuffers(1, frames, 0)
            return null
        }

        GLES20.glReadPixels(
            0, 0, width, height,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
            buffer
        )
        "glReadPixels".checkGLError()

        val bitmap = try {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                buffer.position(0)
                copyPixelsFromBuffer(buffer)
                // clear() resets position and limit for reuse but does not free the direct buffer.
                buffer.clear()
            }
        } catch (e: Exception) {
            // This failure path returns null without logging, unlike the other null returns.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GLES20.glDeleteFramebuffers(1, frames, 0)
            return null
        } catch (e: OutOfMemoryError) {
            Log.e(TAG, "loadTextureAsBitmap: OOM creating bitmap", e)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GLES20.glDeleteFramebuffers(1, frames, 0)
            return null
        }

        // 清理资源
        GLES20.glDeleteFramebuffers(1, frames, 0)
        // Deleting a bound framebuffer makes GL fall back to the default binding, so the explicit
        // bind to 0 afterwards leaves that same state.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        // As in loadOESTextureAsBitmap, the source texture is deleted only here, so callers
        // passing deleteTexId = true still own it when null is returned.
        if (deleteTexId) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        }

        return bitmap
    }

}
