/*
 * Runs a Bitmap through a GPUImage filter on an offscreen EGL pbuffer surface and reads the result
 * back as a new Bitmap. Each call builds its own synchronous GL environment and makes the surface
 * current. It then uploads the bitmap as a texture and picks one of four draw paths, depending on
 * whether the filter is a GPUImageFilterGroup and whether any rotation or flip was requested. The
 * final texture is read back through GLUtil.loadTextureAsBitmap. Every return path destroys the
 * passed filter and the GL environment, so a caller cannot reuse the filter afterwards.
 */
package com.tc.rm.util

import android.graphics.Bitmap
import com.tc.rm.camera.gl.Drawable2D
import com.tc.rm.camera.gl.GLFrameBuffer
import com.tc.rm.camera.gl.GLUtil
import com.tc.rm.camera.gl.egl.GLHandlerThreadEnvSyn
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.util.Rotation
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils

object GLOffscreenImageUtil {
    /**
     * 使用 GPU 滤镜将输入 Bitmap 应用 GPUImageFilter 离屏渲染，输出处理后的 Bitmap。
     *
     * 注意事项：
     * - 创建 PBuffer Surface 作为离屏渲染目标，大小与输出图像一致。
     * - 调用前请确保传入的 Bitmap 可用。
     * - 调用结束后传入的滤镜会被销毁。
     *
     * 流程说明：
     * 1. 将 Bitmap 加载为纹理并渲染到离屏 PBuffer Surface。
     * 2. 应用旋转、翻转和滤镜参数。
     * 3. 捕获渲染结果为新的 Bitmap。
     *
     * @param bitmap 待处理的 Bitmap。
     * @param rotation 旋转角度（0、90、180、270）。
     * @param screenOritation 屏幕方向角度（0、90、180、270），用于设置滤镜的图像相对方向。
     * @param flipH 是否水平镜像。
     * @param flipV 是否垂直镜像。
     * @param gpuimageFilter 用于渲染的滤镜对象。
     * @return 渲染后的新 Bitmap，若处理失败则返回 null。
     */
    fun applyGpuFilter(bitmap: Bitmap, rotation: Int, screenOritation: Int, flipH: Boolean, flipV:Boolean, gpuimageFilter: GPUImageFilter): Bitmap? {
        // create OpenGL environment
        val glHandlerThreadEnvSyn = GLHandlerThreadEnvSyn(null, 0)
        // Output size follows the rotation: a 1920x1080 bitmap with rotation 90 or 270 gives 90 %
        // 180 = 90, so width becomes 1080 and height 1920. With 0 or 180 the size stays 1920x1080.
        val rotationMod180 = (rotation) % 180
        val width = if (rotationMod180 == 0) bitmap.width else bitmap.height
        val height = if (rotationMod180 == 0) bitmap.height else bitmap.width
        val pEglSurface = glHandlerThreadEnvSyn.createPBEglSurface(width, height) ?: run {
            // No offscreen surface, nothing to draw on.
            gpuimageFilter.destroy()
            glHandlerThreadEnvSyn.destory()
            return null
        }
        // The context must be current before the texture upload and any draw, because every GL
        // call below runs on this surface.
        glHandlerThreadEnvSyn.makeCurrent(pEglSurface)
        // Any exception during upload becomes -1, which skips all drawing and lands in the cleanup
        // at the end, returning null.
        val bitmapTextureId = try { OpenGlUtils.loadTexture(bitmap, -1, false) } catch (e: Throwable){ -1 }
        if(bitmapTextureId != -1){
            val filterTextureId: Int
            val drawable2D = Drawable2D()
            // Any value other than 90, 180 or 270, including negatives or 360, maps to NORMAL.
            val imageRelativeOritation = when(screenOritation){
                90 -> Rotation.ROTATION_90
                180-> Rotation.ROTATION_180
                270 -> Rotation.ROTATION_270
                else -> Rotation.NORMAL
            }
            gpuimageFilter.setImageRelativeOritation(imageRelativeOritation)
            gpuimageFilter.needCheckOes = false
            gpuimageFilter.setIsPreview(false)
            gpuimageFilter.setIsFlipVertical(false)
            val frameBuffer = GLFrameBuffer()
            // A group exposes its own output texture through getFinalTextureId(). Other filters render into
            // frameBuffer, and that texture is used instead.
            if(gpuimageFilter is GPUImageFilterGroup){
                // Only a literal rotation of 0 takes the single-pass route. A rotation of 360 or
                // 180 goes through the extra flip pass even when no flip is set.
                if(!flipH && !flipV && rotation == 0){
                    gpuimageFilter.setNeedFinalTexureOut(true)
                    gpuimageFilter.ifNeedInit()
                    gpuimageFilter.onOutputSizeChanged(width, height)
                    gpuimageFilter.onImageSizeChange(width, height)
                    gpuimageFilter.onDraw(bitmapTextureId, drawable2D.cubeBuffer,  drawable2D.textureBuffer, drawable2D.textureBuffer)
                    // For a group, the result is whatever texture the group reports as its final
                    // output, not frameBuffer.
                    filterTextureId = gpuimageFilter.getFinalTextureId()
                }else{
                    // In the first pass a plain GPUImageFilter writes the flipped and rotated image into the
                    // frame buffer. That texture then feeds the caller's filter.
                    val flipAndRotate = drawable2D.getFlipTextureBuffer(rotation, flipH, flipV)
                    val flipFilter = GPUImageFilter()
                    flipFilter.ifNeedInit()
                    flipFilter.setIsPreview(false)
                    flipFilter.setIsFlipVertical(false)
                    flipFilter.onOutputSizeChanged(width, height)
                    flipFilter.onImageSizeChange(width, height)
                    frameBuffer.bindFrameBuffer(width, height)
                    flipFilter.onDraw(bitmapTextureId, drawable2D.cubeBuffer, flipAndRotate, flipAndRotate)
                    frameBuffer.unBindFrameBuffer()
                    gpuimageFilter.setNeedFinalTexureOut(true)
                    gpuimageFilter.ifNeedInit()
                    gpuimageFilter.onOutputSizeChanged(width, height)
                    gpuimageFilter.onImageSizeChange(width, height)
                    gpuimageFilter.onDraw(frameBuffer.textureId, drawable2D.cubeBuffer, drawable2D.textureBuffer, drawable2D.textureBuffer)
                    filterTextureId = gpuimageFilter.getFinalTextureId()
                }
            }else{
                // A plain filter needs no extra pass: the flip and rotate coordinates, when
                // needed, are fed straight to the filter's own draw, and its output is captured in
                // frameBuffer.
                if(!flipH && !flipV && rotation == 0){
                    gpuimageFilter.ifNeedInit()
                    gpuimageFilter.onOutputSizeChanged(width, height)
                    gpuimageFilter.onImageSizeChange(width, height)
                    frameBuffer.bindFrameBuffer(width, height)
                    gpuimageFilter.onDraw(bitmapTextureId, drawable2D.cubeBuffer,  drawable2D.textureBuffer, drawable2D.textureBuffer)
                    filterTextureId = frameBuffer.textureId
                    frameBuffer.unBindFrameBuffer()
                }else{
                    // Same single pass as above, but with texture coordinates that already apply
                    // the rotation and the mirroring.
                    val flipAndRotate = drawable2D.getFlipTextureBuffer(rotation, flipH, flipV)
                    gpuimageFilter.ifNeedInit()
                    gpuimageFilter.onOutputSizeChanged(width, height)
                    gpuimageFilter.onImageSizeChange(width, height)
                    frameBuffer.bindFrameBuffer(width, height)
                    gpuimageFilter.onDraw(bitmapTextureId, drawable2D.cubeBuffer, flipAndRotate, flipAndRotate)
                    filterTextureId = frameBuffer.textureId
                    frameBuffer.unBindFrameBuffer()
                }
            }
            // A result id of -1 means no output texture, so control falls through to the shared
            // cleanup and null is returned.
            if(filterTextureId != -1){
                // Readback must come before the surface, the filter and the environment are
                // destroyed, since the texture lives in this context.
                val outBitmap = GLUtil.loadTextureAsBitmap(filterTextureId, width, height, true)
                glHandlerThreadEnvSyn.destoryEGLSurface(pEglSurface)
                // The filter is destroyed before the GL environment is torn down, so its GL
                // objects are released while the environment still exists.
                gpuimageFilter.destroy()
                glHandlerThreadEnvSyn.destory()
                return outBitmap
            }
        }
        // Reached when the texture upload failed or no output texture id was produced. It performs
        // the same teardown as the success path.
        glHandlerThreadEnvSyn.destoryEGLSurface(pEglSurface)
        gpuimageFilter.destroy()
        glHandlerThreadEnvSyn.destory()
        return null
    }
}
