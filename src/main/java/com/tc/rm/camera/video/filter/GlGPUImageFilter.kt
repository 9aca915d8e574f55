/*
 * Wraps a GPUImage filter so the video pipeline can drive it as a GlFilter. The constructor
 * configures the wrapped filter once: no OES check, vertical flip, non-preview mode, and a
 * rotation mapped from degrees. setup destroys and re-initialises it, setFrameSize passes the
 * frame size, and draw renders the given texture with Drawable2D's geometry buffers. When the
 * filter is a group, draw also passes the group's final texture to the framebuffer object.
 */
package com.tc.rm.camera.video.filter

import com.tc.rm.camera.gl.Drawable2D
import com.tc.rm.camera.video.egl.GlFramebufferObject
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.util.Rotation

class GlGPUImageFilter(
    rotation: Int = 0,
    private val gpuImageFilter: GPUImageFilter = GPUImageFilter()
) : GlFilter() {

    /**
     * Lazy, so the vertex and texture buffers are created on first draw and then reused for every
     * later frame.
     */
    private val drawable2D: Drawable2D by lazy { Drawable2D() }

    init {
        gpuImageFilter.needCheckOes = false
        gpuImageFilter.setIsFlipVertical(true)
        gpuImageFilter.setIsPreview(false)
        // Only exact 90, 180 and 270 are mapped; any other value, such as -90 or 450, falls back
        // to NORMAL.
        gpuImageFilter.setImageRelativeOritation(
            when (rotation) {
                90 -> Rotation.ROTATION_90
                180 -> Rotation.ROTATION_180
                270 -> Rotation.ROTATION_270
                else -> Rotation.NORMAL
            }
        )
        if (gpuImageFilter is GPUImageFilterGroup) {
            gpuImageFilter.setNeedFinalTexureOut(false)
        }
    }

    override fun release() {
        gpuImageFilter.destroy()
    }

    override fun draw(texId: Int, fbo: GlFramebufferObject?) {
        // fbo.texName is replaced only when the fbo holds a texture (not -1) and the filter is an
        // GPUImageFilterGroup; otherwise the filter draws and the fbo is left unchanged.
        if (fbo != null && fbo.texName != -1 && gpuImageFilter is GPUImageFilterGroup) {
            gpuImageFilter.onDraw(
                texId,
                drawable2D.cubeBuffer,
                drawable2D.textureBuffer,
                drawable2D.texture2buffer
            )
            // Hand the group's final texture on to the framebuffer object
            fbo.texName = gpuImageFilter.finalTextureId
            return
        }
        gpuImageFilter.onDraw(
            texId,
            drawable2D.cubeBuffer, drawable2D.textureBuffer, drawable2D.texture2buffer
        )
    }

    override fun onDraw() {
        super.onDraw()
    }

    override fun setup() {
        // Destroys any earlier filter state first, so a repeated setup starts from a fresh
        // initialisation.
        release()
        gpuImageFilter.ifNeedInit()
    }

    override fun setFrameSize(width: Int, height: Int) {
        // The output size and the image size are both set to the same frame dimensions.
        gpuImageFilter.onOutputSizeChanged(width, height)
        gpuImageFilter.onImageSizeChange(width, height)
    }

}
