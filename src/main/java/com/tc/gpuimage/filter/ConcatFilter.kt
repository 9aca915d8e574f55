package com.tc.gpuimage.filter

import android.opengl.GLES20
import com.alibaba.fastjson.JSONObject
import com.tc.gpuimage.util.GLFrameBuffer2
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.LoadInterface
import jp.co.cyberagent.android.gpuimage.util.Rotation

/**
 * A filter made of passes drawn one after another, as VitaGlowFilter does: each pass but the last
 * draws into its own framebuffer, the last one into this filter's output. Every pass sees this
 * filter's input as the chain original, so a closing ChainBlendFilter merges the processed image
 * back into it. Settings given to this filter are handed to all passes.
 */
abstract class ConcatFilter : GPUImageFilter() {

    abstract val passes: List<GPUImageFilter>

    /** Passes from this index on take the output of the pass before it as their chain original. */
    protected open val originPass = 0

    private val frameBuffer by lazy { createFrameBuffer() }

    protected open fun createFrameBuffer(): GLFrameBuffer2 = GLFrameBuffer2()

    override fun ifNeedInit() {
        passes.forEach { it.ifNeedInit() }
    }

    override fun isInitialized(): Boolean {
        return passes.all { it.isInitialized }
    }

    override fun onInit() {
        passes.forEach { it.onInit() }
    }

    override fun onDestroy() {
        passes.forEach { it.destroy() }
        frameBuffer.releaseResources()
    }

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        passes.forEach { it.injectParams(map) }
    }

    override fun injectResource(builtIn: Boolean, resList: List<String?>?) {
        super.injectResource(builtIn, resList)
        passes.forEach { it.injectResource(builtIn, resList) }
    }

    override fun onDraw(
        originChainTextureId: Int,
        cubeBuffer: FloatBuffer?,
        textureBuffer: FloatBuffer?,
        cubeBuffer2: FloatBuffer?, frameBuffers: IntArray?, frameBufferTextures: IntArray?, maxLoop: Int
    ) {
        val last = passes.size - 1
        // The framebuffer this filter draws into, bound again for the last pass when this filter
        // is itself a pass of another one (then no framebuffers of a group are handed in).
        val target = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, target, 0)
        var texture = originChainTextureId
        var original = originChainTextureId
        for (i in 0 until last) {
            if (i == originPass && i > 0) original = texture
            frameBuffer.bindFrameBuffer(i)
            passes[i].originChainTextureId = original
            passes[i].onDraw(texture, cubeBuffer, textureBuffer, cubeBuffer2)
            texture = frameBuffer.getTextureAt(i, originChainTextureId)
        }
        if (last == originPass && last > 0) original = texture
        if (last > 0) {
            if (frameBuffers != null) {
                secondGroupUnbindLastOne(frameBuffer, frameBuffers, maxLoop, lastBuffUnBind)
            } else {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target[0])
            }
        }
        GLES20.glViewport(0, 0, outputWidth, outputHeight)
        passes[last].originChainTextureId = original
        passes[last].onDraw(texture, cubeBuffer, textureBuffer, cubeBuffer2)
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        passes.forEach { it.onOutputSizeChanged(width, height) }
        if (passes.size > 1) {
            frameBuffer.allocate(passes.size - 1, width, height)
        }
    }

    override fun onImageSizeChange(width: Int, height: Int) {
        super.onImageSizeChange(width, height)
        passes.forEach { it.onImageSizeChange(width, height) }
    }

    override fun onCameraOritationChange(orietation: Rotation?) {
        super.onCameraOritationChange(orietation)
        orietation?.let { passes.forEach { pass -> pass.onCameraOritationChange(it) } }
    }

    override fun setCameraFront(isCameraFront: Boolean) {
        super.setCameraFront(isCameraFront)
        passes.forEach { it.setCameraFront(isCameraFront) }
    }

    override fun setExtraData(extraData: JSONObject?) {
        super.setExtraData(extraData)
        passes.forEach { it.setExtraData(extraData) }
    }

    override fun setImageRelativeOritation(orietation: Rotation) {
        super.setImageRelativeOritation(orietation)
        passes.forEach { it.setImageRelativeOritation(orietation) }
    }

    override fun setRelativeOritation(orietation: Rotation) {
        super.setRelativeOritation(orietation)
        passes.forEach { it.setRelativeOritation(orietation) }
    }

    override fun setIsFlipHorizontal(isFlipHorizontal: Boolean) {
        super.setIsFlipHorizontal(isFlipHorizontal)
        passes.forEach { it.setIsFlipHorizontal(isFlipHorizontal) }
    }

    override fun setIsFlipVertical(isFlipVertical: Boolean) {
        super.setIsFlipVertical(isFlipVertical)
        passes.forEach { it.setIsFlipVertical(isFlipVertical) }
    }

    /** Only the first pass reads the chain's input (an external camera texture when first). */
    override fun setIsChainFirst(isChainFirst: Boolean) {
        super.setIsChainFirst(isChainFirst)
        passes.firstOrNull()?.setIsChainFirst(isChainFirst)
    }

    override fun setNeedCheckOes(needCheckOes: Boolean) {
        super.setNeedCheckOes(needCheckOes)
        passes.forEach { it.setNeedCheckOes(needCheckOes) }
    }

    override fun setNeedFinalTexureOut(need: Boolean) {
        super.setNeedFinalTexureOut(need)
        passes.forEach { it.setNeedFinalTexureOut(need) }
    }

    override fun setIsPreview(isPreview: Boolean) {
        super.setIsPreview(isPreview)
        passes.forEach { it.setIsPreview(isPreview) }
    }

    override fun setLoadInterface(loadInterface: LoadInterface?) {
        super.setLoadInterface(loadInterface)
        passes.forEach { it.setLoadInterface(loadInterface) }
    }

    override fun setUmvpMatrix(matrix: FloatArray) {
        super.setUmvpMatrix(matrix)
        passes.forEach { it.setUmvpMatrix(matrix) }
    }

    override fun setUtexMatrix(matrix: FloatArray) {
        super.setUtexMatrix(matrix)
        passes.forEach { it.setUtexMatrix(matrix) }
    }
}
