/*
 * Creates an EGL display connection and one OpenGL ES rendering context, trying GLES 3 when
 * FLAG_TRY_GLESV3 is set and otherwise, or on failure, GLES 2. All the work happens in init at
 * construction: initialize the display, pick a config through getEGLConfig, create the context
 * (optionally sharing with the passed one), then query and log the client version it actually got.
 * The chosen display, context and config live in the overridden fields, which the default methods
 * of EGLCoreImp then use for surfaces, making current, swapping and release.
 */
package com.tc.rm.camera.gl.egl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.util.Log

import com.tc.rm.camera.gl.GLUtil

class EGLCore(context: EGLContext?, flags: Int) : EGLCoreImp {

    companion object {
        /**
         * Bit flags that may be combined; flags = 3 asks for both a recordable config and a GLES 3
         * attempt.
         */
        const val FLAG_TRY_GLESV3 = 2
        const val FLAG_RECORDABLE = 1
        /**
         * Config attribute key written into the reserved slot of the config list when
         * FLAG_RECORDABLE is set.
         */
        const val EGL_RECORDABLE_ANDROID = 0x3142
    }

    override var mEGLDisplay: EGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)

    override var mEGLContext: EGLContext? = EGL14.EGL_NO_CONTEXT

    override var mEGLConfig: EGLConfig? = null

    /**
     *  2为Gles2，3为Gles3
     */
    override var mGLVersion: Int = 2

    init {
        // A null context means the new context shares objects with no other context.
        val sharedContext = context ?: EGL14.EGL_NO_CONTEXT
        GLUtil.checkEGLError("EGLCore#init(EGL14.eglGetDisplay)")
        if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
            val version = IntArray(2)
            // Major version is written to version[0] and minor to version[1].
            val result = EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1)
            GLUtil.checkEGLError("EGLCore#init(EGL14.eglInitialize)")
            // GLES 3 is attempted only if initialization succeeded and the flag is set; otherwise
            // mEGLContext stays EGL_NO_CONTEXT and the GLES 2 block below runs.
            if (result && flags.and(FLAG_TRY_GLESV3) != 0) {
                val config = getEGLConfig(flags, 3)
                if (config != null) {
                    val attribs_context = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE)
                    val context = EGL14.eglCreateContext(
                            mEGLDisplay, config, sharedContext, attribs_context, 0)
                    GLUtil.checkEGLError("EGLCore#init(EGL14.eglCreateContext version=3)")
                    // Fields are updated only when no EGL error is pending, so a failed GLES 3
                    // context leaves mEGLContext at EGL_NO_CONTEXT and triggers the fallback.
                    if (EGL14.eglGetError() == EGL14.EGL_SUCCESS) {
                        mEGLConfig = config
                        mEGLContext = context
                        mGLVersion = 3
                    }
                }
            }
        }
        // If no GLES 2 config is found either, the context stays EGL_NO_CONTEXT and mGLVersion
        // remains 2.
        if (mEGLContext == EGL14.EGL_NO_CONTEXT) {
            val config = getEGLConfig(flags, 2)
            if (config != null) {
                val attribs_context = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
                mEGLContext = EGL14.eglCreateContext(mEGLDisplay, config, sharedContext, attribs_context, 0)
                GLUtil.checkEGLError("EGLCore#init(EGL14.eglCreateContext version=2)")
                mEGLConfig = config
                mGLVersion = 2
            }
        }
        val values = IntArray(1)
        // Reads back the version the driver really created rather than trusting mGLVersion.
        EGL14.eglQueryContext(mEGLDisplay, mEGLContext, EGL14.EGL_CONTEXT_CLIENT_VERSION, values, 0)
        GLUtil.checkEGLError("EGLCore#init(eglQueryContext)")
        Log.w("EGLCore", "EGLContext created, client version " + values[0])
    }

    private fun getEGLConfig(flags: Int, version: Int): EGLConfig? {
        // For version 3 both the ES3 and ES2 bits are requested, e.g. ES3|ES2; for 2 only ES2.
        val renderableType = if (version >= 3) EGLExt.EGL_OPENGL_ES3_BIT_KHR or EGL14.EGL_OPENGL_ES2_BIT else EGL14.EGL_OPENGL_ES2_BIT
        val attribs_config = intArrayOf(EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, renderableType,
                EGL14.EGL_NONE, 0, // slot for EGL_RECORDABLE_ANDROID
                EGL14.EGL_NONE)
        // The list has 13 entries, so indices 10 and 11 hold the reserved pair; without the flag
        // the EGL_NONE at index 10 ends the list early and the trailing 0 is ignored.
        if (flags.and(FLAG_RECORDABLE) != 0) {
            //请求可录制的配置
            attribs_config[attribs_config.size - 3] = EGL_RECORDABLE_ANDROID
            attribs_config[attribs_config.size - 2] = 1
        }
        val configs = arrayOfNulls<EGLConfig>(1)
        val configCounts = intArrayOf(1)
        // Asks for at most one matching config; if none matches configs[0] stays null, which init
        // treats as failure.
        EGL14.eglChooseConfig(mEGLDisplay, attribs_config, 0, configs, 0, 1, configCounts, 0)
        GLUtil.checkEGLError("EGLCore#getConfig(EGL14.eglChooseConfig)")
        return configs[0]
    }
}
