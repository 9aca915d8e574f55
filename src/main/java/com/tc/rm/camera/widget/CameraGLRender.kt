/*
 * Implements GLSurfaceView.Renderer. On surface creation it makes an external OES texture, wraps
 * it in a SurfaceTexture and hands that to the listener. Each frame latches the newest camera
 * image, clears to black and draws the image through the current GPUImageFilter, cropped from the
 * view and buffer sizes. A filter set from another thread waits in pendingFilter under the
 * instance lock that setFilter and swapFilter share, and is installed at the start of the next
 * onDrawFrame, so its init and the old filter's destroy run on the GL thread.
 */
package com.tc.rm.camera.widget

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.tc.rm.camera.gl.Drawable2D
import com.tc.rm.camera.gl.GLUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.util.Rotation
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws the camera's OES texture through the current filter chain, cropped to fill the view.
 */
class CameraGLRender : GLSurfaceView.Renderer {

    private var listener: GlInterface? = null
    private var recorderContextListener: RecorderContextListener? = null
    private var surfaceTexture: SurfaceTexture? = null
    /**
     * Stays -1 until onSurfaceCreated has made the texture.
     */
    private var oesTexture = -1
    private val drawable2D = Drawable2D()
    /**
     * Refilled from getTransformMatrix on every frame that latches an image.
     */
    private val texMatrix = FloatArray(16)

    private var filter: GPUImageFilter? = null
    /**
     * Only the latest filter set before a frame is installed; one replaced here before a frame
     * runs is never initialised.
     */
    private var pendingFilter: GPUImageFilter? = null
    /**
     * Kept so that a filter installed later by swapFilter gets the same facing.
     */
    private var isCameraFront = false
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Zero until setSurfaceSize is called; while any of the four sizes is zero, onDrawFrame draws
     * uncropped.
     */
    private var surfaceWidth = 0
    private var surfaceHeight = 0

    /** Device rotation in degrees (0, 90, 180, 270), handed to the capture path. */
    var rotateValue = 0
        private set

    fun setListener(listener: GlInterface) {
        this.listener = listener
    }

    fun setRecorderContextListener(listener: RecorderContextListener) {
        recorderContextListener = listener
    }

    fun setCameraFront(front: Boolean) {
        isCameraFront = front
        filter?.setCameraFront(front)
    }

    /** Takes effect on the next frame, on the GL thread. */
    @Synchronized
    fun setFilter(filter: GPUImageFilter) {
        pendingFilter = filter
    }

    fun adjustTextureScaling(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    /** The camera's buffer size. */
    fun setSurfaceSize(width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
    }

    fun setRotate(rotate: Int) {
        rotateValue = rotate
        // Any rotation other than 90, 180 or 270 (for example -90 or 360) maps to NORMAL, while
        // rotateValue keeps the raw number.
        filter?.onCameraOritationChange(
            when (rotate) {
                90 -> Rotation.ROTATION_90
                180 -> Rotation.ROTATION_180
                270 -> Rotation.ROTATION_270
                else -> Rotation.NORMAL
            }
        )
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // Runs on the GL thread with its context current, which texture creation and
        // eglGetCurrentContext need.
        oesTexture = GLUtil.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
        val texture = SurfaceTexture(oesTexture)
        surfaceTexture = texture
        listener?.onCreate(texture)
        recorderContextListener?.onRecorderContextReady(EGL14.eglGetCurrentContext())
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        // Overwrites any size given earlier through adjustTextureScaling.
        viewWidth = width
        viewHeight = height
        GLES20.glViewport(0, 0, width, height)
        filter?.onOutputSizeChanged(width, height)
        listener?.onChange(surfaceTexture, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        // Swapping first lets a filter set since the last frame draw this frame.
        swapFilter()
        val texture = surfaceTexture ?: return
        try {
            texture.updateTexImage()
        } catch (e: RuntimeException) {
            // If updateTexImage throws, the listener gets onErr and the frame is neither cleared
            // nor drawn.
            listener?.onErr()
            return
        }
        texture.getTransformMatrix(texMatrix)
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // Before any filter is installed, frames are only cleared to black.
        val current = filter ?: return
        current.setUtexMatrix(texMatrix)
        val textureBuffer = if (viewWidth > 0 && viewHeight > 0 && surfaceWidth > 0 && surfaceHeight > 0) {
            // The buffer size goes in as height, then width. For example, a 1080x1920 view with a
            // 1920x1080 buffer calls it with (1080, 1920, 1080, 1920).
            drawable2D.getCropTexureBuffer(viewWidth, viewHeight, surfaceHeight, surfaceWidth)
        } else drawable2D.textureBuffer
        current.onDraw(oesTexture, drawable2D.cubeBuffer, textureBuffer, drawable2D.texture2buffer)
        listener?.onDrawFrame()
    }

    @Synchronized
    private fun swapFilter() {
        val next = pendingFilter ?: return
        pendingFilter = null
        // The old filter is destroyed before the new one is initialised, all under the lock.
        filter?.destroy()
        next.setIsChainFirst(true)
        next.setCameraFront(isCameraFront)
        next.ifNeedInit()
        // Before onSurfaceChanged the view size is still 0x0; onSurfaceChanged later resizes the
        // filter's output.
        next.onOutputSizeChanged(viewWidth, viewHeight)
        next.onImageSizeChange(viewWidth, viewHeight)
        filter = next
    }

    fun onDestroy() {
        // After release the field is null, so onDrawFrame returns at its null check.
        surfaceTexture?.release()
        surfaceTexture = null
    }
}
