/*
 * Runs a GPUImage filter over a Bitmap offscreen and reads the filtered pixels back into a new
 * Bitmap. One path runs inside a task posted to a fresh GLHandlerThreadEnv and reports through
 * result and error callbacks; the other runs directly on the caller's thread and also handles
 * rotation and flips. Each call creates its own EGL environment, pbuffer surface, source texture,
 * Drawable2D and GLFrameBuffer, so calls share no GL state. The steps run in a fixed order: make
 * the surface current, upload and recycle the bitmap, init and size the filter, draw, read back
 * through GLUtil.loadTextureAsBitmap, then delete the source texture, clear the framebuffer,
 * destroy the filter and destroy the environment. Filter groups write into their own final
 * texture, while single filters are drawn into the GLFrameBuffer.
 */
package com.tc.rm.camera.gl

import android.graphics.Bitmap
import android.opengl.GLES20
import com.tc.rm.camera.gl.egl.GLHandlerThreadEnv
import com.tc.rm.camera.gl.egl.GLHandlerThreadEnvSyn
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.util.Rotation
import texture.BitmapTextureLoader

/**
 * Single shared instance. applyFilterEffect and applyFilterEffectSyn each create their own
 * GLFrameBuffer per call.
 */
class GLOffscreenImageUtil private constructor() {

    /**
     * The class holds no fields, so this shared instance carries no state from one call to the
     * next. Kotlin's default lazy creates it once, even if several threads touch it first.
     */
    companion object {
        val instance: GLOffscreenImageUtil by lazy {
            GLOffscreenImageUtil()
        }
    }

    //施加滤镜异步处理
    fun applyFilterEffect(
        bitmap: Bitmap,
        gpuimageFilter: GPUImageFilter,
        call: (Bitmap?) -> Unit,
        errorCall: (Throwable) -> Unit
    ) {
        // Each call gets a new environment, which the task tears down with destory() on every exit
        // path. call and errorCall are invoked from inside the posted task.
        val glHandlerThreadEnv = GLHandlerThreadEnv("gl_offscreen_imageutol")
        glHandlerThreadEnv.postTask {

            var imageWidth = bitmap.width
            var imageHeight = bitmap.height

            // The pbuffer matches the bitmap size exactly, so a 1080x1920 input renders and reads
            // back at 1080x1920. The surface must be current before any GL call below, including
            // the texture upload.
            val eglSurface = glHandlerThreadEnv.createPBEglSurface(imageWidth, imageHeight)
            glHandlerThreadEnv.makeCurrent(eglSurface)

            val bitmapTextureId = BitmapTextureLoader.loadTexture(
                bitmap, GLUtil.NO_TEXTURE
            )
            // The input bitmap is recycled as soon as it is uploaded, on success and on failure
            // alike, so the caller must not draw or reuse it after this call.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            // If the upload fails, the filter and environment are released, errorCall is invoked
            // and the task returns.
            if (bitmapTextureId == GLUtil.NO_TEXTURE) {
                gpuimageFilter.destroy()
                glHandlerThreadEnv.destory()
                errorCall.invoke(Exception("gloffscreen image texture upload failed"))
                return@postTask
            }

            val drawable2D = Drawable2D()
            val glFrameBuffer = GLFrameBuffer()
            gpuimageFilter.needCheckOes = false
            try {
                // This branch never binds glFrameBuffer. The result id comes from getFinalTextureId() after
                // setNeedFinalTexureOut(true).
                val destTexture = if (gpuimageFilter is GPUImageFilterGroup) {
                    gpuimageFilter.setNeedFinalTexureOut(true)

                    // Init, output size and image size are applied before onDraw on every path,
                    // because the draw uses the sizes the filter was given. The same sequence
                    // repeats in applyFilterEffectSyn.
                    gpuimageFilter.ifNeedInit()
                    gpuimageFilter.onOutputSizeChanged(imageWidth, imageHeight)
                    gpuimageFilter.onImageSizeChange(imageWidth, imageHeight)
                    gpuimageFilter.onDraw(
                        bitmapTextureId,
                        drawable2D.cubeBuffer,
                        drawable2D.textureBuffer,
                        drawable2D.textureBuffer
                    )
                    val destTexture = gpuimageFilter.getFinalTextureId()
                    destTexture
                } else {
                    gpuimageFilter.ifNeedInit()
                    gpuimageFilter.onOutputSizeChanged(imageWidth, imageHeight)
                    gpuimageFilter.onImageSizeChange(imageWidth, imageHeight)
                    // Binding before onDraw sends the single filter's output into glFrameBuffer's
                    // texture instead of the pbuffer. Unbinding afterwards restores the default
                    // framebuffer before readback.
                    glFrameBuffer.bindFrameBuffer(imageWidth, imageHeight)
                    gpuimageFilter.onDraw(
                        bitmapTextureId,
                        drawable2D.cubeBuffer,
                        drawable2D.textureBuffer,
                        drawable2D.textureBuffer
                    )
                    val destTexture = glFrameBuffer.textureId
                    glFrameBuffer.unBindFrameBuffer()
                    destTexture
                }
                // The readback passes deleteTexId = true, so loadTextureAsBitmap deletes
                // destTexture itself once it is copied. resImageBitmap can still be null if the
                // readback rejects the size or fails, and call then receives that null.
                if (destTexture != GLUtil.NO_TEXTURE) {
                    val resImageBitmap = GLUtil.loadTextureAsBitmap(
                        destTexture, imageWidth, imageHeight, true
                    )
                    GLES20.glDeleteTextures(1, intArrayOf(bitmapTextureId), 0)
                    glFrameBuffer.clearFrameBuffer()
                    gpuimageFilter.destroy()
                    glHandlerThreadEnv.destory()
                    call.invoke(resImageBitmap)
                } else {
                    GLES20.glDeleteTextures(1, intArrayOf(bitmapTextureId), 0)
                    glFrameBuffer.clearFrameBuffer()
                    gpuimageFilter.destroy()
                    glHandlerThreadEnv.destory()

                    errorCall.invoke(Exception("gloffscreen image render failed"))
                }

            } catch (throwable: Throwable) {
                GLES20.glDeleteTextures(1, intArrayOf(bitmapTextureId), 0)
                glFrameBuffer.clearFrameBuffer()
                gpuimageFilter.destroy()
                glHandlerThreadEnv.destory()
                errorCall.invoke(throwable)
            }


        }

    }

    //施加滤镜同步处理
    fun applyFilterEffectSyn(
        bitmap: Bitmap,
        rotation: Int,
        imageOritation: Int,
        flipHorizontal: Boolean,
        flipVertical: Boolean,
        gpuimageFilter: GPUImageFilter
    ): Bitmap? {
        // Unlike applyFilterEffect, nothing is posted: the environment is set up and used on the
        // calling thread, and the result is returned directly.
        val glHandlerThreadEnv = GLHandlerThreadEnvSyn()

        // Rotations that are multiples of 180 keep the bitmap size and all others swap it, so a
        // 1080x1920 bitmap with rotation 90 gives a 1920x1080 output and surface. Negative values
        // follow Kotlin's remainder: -90 % 180 = -90, which also swaps.
        var outputImageWidth = if (0 == rotation % 180) {
            bitmap.width
        } else {
            bitmap.height
        }
        var outputImageHeight = if (0 == rotation % 180) {
            bitmap.height
        } else {
            bitmap.width
        }
        val eglSurface = glHandlerThreadEnv.createPBEglSurface(outputImageWidth, outputImageHeight)
        glHandlerThreadEnv.makeCurrent(eglSurface)

        val bitmapTextureId = BitmapTextureLoader.loadTexture(
            bitmap, GLUtil.NO_TEXTURE
        )
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
        // On upload failure the pbuffer surface is destroyed before the environment, in the same
        // order as the other exit paths, and null is returned.
        if (bitmapTextureId == GLUtil.NO_TEXTURE) {
            glHandlerThreadEnv.destoryEGLSurface(eglSurface)
            gpuimageFilter.destroy()
            glHandlerThreadEnv.destory()
            return null
        }
        val drawable2D = Drawable2D()
        // Only exactly 90, 180 and 270 map to a rotation. Any other value, such as 0, 45 or -90,
        // falls back to NORMAL.
        gpuimageFilter.setImageRelativeOritation(
            if (imageOritation == 90) {
                Rotation.ROTATION_90
            } else if (imageOritation == 180) {
                Rotation.ROTATION_180
            } else if (imageOritation == 270) {
                Rotation.ROTATION_270
            } else {
                Rotation.NORMAL
            }
        )
        gpuimageFilter.needCheckOes = false
        gpuimageFilter.setIsPreview(false)
        //图片不需要翻转
        gpuimageFilter.setIsFlipVertical(false)

        val glFrameBuffer = GLFrameBuffer()
        val destTexture = if (gpuimageFilter is GPUImageFilterGroup) {
            // With no rotation and no flip, the group draws straight from the bitmap texture in
            // one pass. Any flip or any non-zero rotation, including 360, takes the two-pass
            // branch below.
            if (!flipHorizontal && !flipVertical && rotation == 0) {
                gpuimageFilter.setNeedFinalTexureOut(true)

                gpuimageFilter.ifNeedInit()
                gpuimageFilter.onOutputSizeChanged(outputImageWidth, outputImageHeight)
                gpuimageFilter.onImageSizeChange(outputImageWidth, outputImageHeight)
                gpuimageFilter.onDraw(
                    bitmapTextureId,
                    drawable2D.cubeBuffer,
                    drawable2D.textureBuffer,
                    drawable2D.textureBuffer
                )
                val destTexture = gpuimageFilter.getFinalTextureId()
                destTexture
            } else {
                //第一轮使用常规的gl filter 绘制翻转
                val flipTextureBuffer = drawable2D.getFlipTextureBuffer(
                    rotation,
                    flipHorizontal,
                    flipVertical
                )
                // The plain GPUImageFilter only copies the bitmap through the flipped and rotated
                // coordinates into glFrameBuffer. The group's pass can then read
                // glFrameBuffer.textureId with the plain textureBuffer.
                val normalGlFilter = GPUImageFilter()
                normalGlFilter.ifNeedInit()
                normalGlFilter.setIsPreview(false)
                normalGlFilter.setIsFlipVertical(false)
                normalGlFilter.onOutputSizeChanged(outputImageWidth, outputImageHeight)
                normalGlFilter.onImageSizeChange(outputImageWidth, outputImageHeight)
                glFrameBuffer.bindFrameBuffer(outputImageWidth, outputImageHeight)
                normalGlFilter.onDraw(
                    bitmapTextureId,
                    drawable2D.cubeBuffer,
                    flipTextureBuffer,
                    flipTextureBuffer
                )
                glFrameBuffer.unBindFrameBuffer()
                //第二轮使用自定义gl filter 完成绘制滤镜
                //最后一轮开启最终纹理输出以获得最终绘制结果
                gpuimageFilter.setNeedFinalTexureOut(true)
                gpuimageFilter.ifNeedInit()
                gpuimageFilter.onOutputSizeChanged(outputImageWidth, outputImageHeight)
                gpuimageFilter.onImageSizeChange(outputImageWidth, outputImageHeight)
                // The group reads glFrameBuffer.textureId after that framebuffer has been unbound.
                // Its result comes from getFinalTextureId, not from glFrameBuffer.
                gpuimageFilter.onDraw(
                    glFrameBuffer.textureId,
                    drawable2D.cubeBuffer,
                    drawable2D.textureBuffer,
                    drawable2D.textureBuffer
                )
                val destTexture = gpuimageFilter.getFinalTextureId()
                destTexture
            }
        } else {
            if (!flipHorizontal && !flipVertical && rotation == 0) {
                gpuimageFilter.ifNeedInit()
                gpuimageFilter.onOutputSizeChanged(outputImageWidth, outputImageHeight)
                gpuimageFilter.onImageSizeChange(outputImageWidth, outputImageHeight)
                glFrameBuffer.bindFrameBuffer(outputImageWidth, outputImageHeight)
                gpuimageFilter.onDraw(
                    bitmapTextureId,
                    drawable2D.cubeBuffer,
                    drawable2D.textureBuffer,
                    drawable2D.textureBuffer
                )
                val destTexture = glFrameBuffer.textureId
                glFrameBuffer.unBindFrameBuffer()
                destTexture
            } else {
                // A single filter needs only one pass either way. In this branch it samples the
                // bitmap through the flipped and rotated coordinates while drawing into
                // glFrameBuffer.
                val flipTextureBuffer = drawable2D.getFlipTextureBuffer(
                    rotation,
                    flipHorizontal,
                    flipVertical
                )
                gpuimageFilter.ifNeedInit()
                gpuimageFilter.onOutputSizeChanged(outputImageWidth, outputImageHeight)
                gpuimageFilter.onImageSizeChange(outputImageWidth, outputImageHeight)
                glFrameBuffer.bindFrameBuffer(outputImageWidth, outputImageHeight)
                gpuimageFilter.onDraw(
                    bitmapTextureId,
                    drawable2D.cubeBuffer,
                    flipTextureBuffer,
                    flipTextureBuffer
                )
                val destTexture = glFrameBuffer.textureId
                glFrameBuffer.unBindFrameBuffer()
                destTexture
            }
        }
        // Both outcomes release the same resources in the same order. resImageBitmap may itself be
        // null when the readback fails, so callers must handle null from either branch.
        if (destTexture != GLUtil.NO_TEXTURE) {
            val resImageBitmap = GLUtil.loadTextureAsBitmap(
                destTexture, outputImageWidth, outputImageHeight,
                true
            )
            GLES20.glDeleteTextures(1, intArrayOf(bitmapTextureId), 0)
            glFrameBuffer.clearFrameBuffer()
            gpuimageFilter.destroy()
            glHandlerThreadEnv.destoryEGLSurface(eglSurface)
            glHandlerThreadEnv.destory()
            return resImageBitmap
        } else {
            GLES20.glDeleteTextures(1, intArrayOf(bitmapTextureId), 0)
            glFrameBuffer.clearFrameBuffer()
            gpuimageFilter.destroy()
            glHandlerThreadEnv.destoryEGLSurface(eglSurface)
            glHandlerThreadEnv.destory()
            return null
        }
    }
}
