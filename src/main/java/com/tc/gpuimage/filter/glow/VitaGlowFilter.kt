/*
 * Renders a glow effect by chaining six sub-filters: a first pass over the input, two pairs of
 * horizontal and vertical blur passes, and a final blend pass that also gets the original input
 * texture. Almost every setup or state call is forwarded to each sub-filter in filterList, so all
 * six share the same size, orientation, flip and matrix settings. onOutputSizeChanged enlarges
 * small sizes to a minimum that depends on stride and allocates one intermediate framebuffer per
 * pass except the last. onDraw then runs the passes in a fixed order, with each pass reading the
 * texture that the previous pass wrote.
 */
package com.tc.gpuimage.filter.glow

import android.opengl.GLES20

import com.alibaba.fastjson.JSONObject
import com.tc.gpuimage.filter.ccdstructure.GlowBlurHorizontalFilter
import com.tc.gpuimage.filter.ccdstructure.HorizontalBlurPassFilter
import com.tc.gpuimage.filter.ccdstructure.SecondVerticalBlurFilter
import com.tc.gpuimage.filter.ccdstructure.VerticalBlurFilter
import com.tc.gpuimage.util.GLFrameBuffer2

import java.nio.FloatBuffer

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.LoadInterface
import jp.co.cyberagent.android.gpuimage.util.Rotation

import kotlin.math.max

class VitaGlowFilter : GPUImageFilter() {

    val bloom by lazy {
        Glow2BeforeFilter()
    }

    val blurH by lazy {
        GlowBlurHorizontalFilter()
    }

    val blurV by lazy {
        VerticalBlurFilter()
    }

    val blurH1 by lazy {
        HorizontalBlurPassFilter()
    }

    val blurV1 by lazy {
        SecondVerticalBlurFilter()
    }

    val blend by lazy {
        Glow2ScreenBlendFilter()
    }

    /**
     * Only used to broadcast calls and to count framebuffers, with one fewer buffer than entries.
     * onDraw calls the named fields directly, so a filter added here is not drawn unless onDraw is
     * changed too.
     */
    val filterList by lazy {
        listOf(bloom, blurH, blurV, blurH1, blurV1, blend)
    }

    val gpuImageGLFrameBuffer by lazy {
        //中间输出需要的framebuffer
        GLFrameBuffer2()
    }
    /**
     * Read when onOutputSizeChanged runs, so a new stride from injectParams only changes the size
     * threshold at the next output size change.
     */
    var stride: Float = 2.0f

    override fun ifNeedInit() {
        filterList.forEach {
            it.ifNeedInit()
        }
    }

    /**
     * Sub-filters get the same props map first; a stride value whose text does not parse as a
     * Float is ignored and the previous stride is kept.
     */
    override fun injectParams(props: Map<String?, *>?) {
        super.injectParams(props)

        filterList.forEach {
            it.injectParams(props)
        }
        props?.also {
            it["stride"]?.apply {
                val strideStr = this.toString()
                val s = strideStr.toFloatOrNull()
                if (s != null) {
                    stride = s
                }
            }
        }
    }

    override fun injectResource(builtIn: Boolean, resList: List<String?>?) {
        super.injectResource(builtIn, resList)
        filterList.forEach {
            it.injectResource(builtIn, resList)
        }
    }

    override fun isInitialized(): Boolean {
        // Reports initialized only once every sub-filter is.
        return filterList.all {
            it.isInitialized
        }
    }


    /**
     * 三次多项式拟合，当输入值stride是2时，output=500；
     * 当输入值stride大于等于4时，output=300
     * @param stride 步长
     * @return 输出宽高中较大值的下限
     */
    fun computeSizeThreshold(stride: Float): Double {
        // The cubic and the constant meet at stride 4. For example, at 4 the cubic gives -555.56 +
        // 1277.78 - 1344.44 + 922.22 = 300, and at 2 it gives -69.44 + 319.44 - 672.22 + 922.22 =
        // 500.
        val output: Double
        if (stride >= 4f) {
            output = 300.0
        } else {
            output = -8.68055555555452 * stride * stride * stride + 79.86111111110677 * stride * stride - 336.1111111111095 * stride + 922.222222222222
        }
        return output
    }

    /**
     * A null orientation reaches only the base class; sub-filters keep their previous orientation.
     */
    override fun onCameraOritationChange(orietation: Rotation?) {
        super.onCameraOritationChange(orietation)
        orietation?.apply {
            filterList.forEach {
                it.onCameraOritationChange(this)
            }
        }
    }

    /**
     * Frees the buffers allocated in onOutputSizeChanged after each sub-filter is destroyed.
     */
    override fun onDestroy() {
        filterList.forEach {
            it.destroy()
        }
        gpuImageGLFrameBuffer.releaseResources()
    }

    /**
     * Needs onOutputSizeChanged to have run first, because it allocates the framebuffers indexed 0
     * to 4 here. The blur passes use bloom's scaled viewport, while the blend pass switches back
     * to this filter's own output size.
     */
    override fun onDraw(
            originChainTextureId: Int,
            cubeBuffer: FloatBuffer?,
            textureBuffer: FloatBuffer?,
            cubeBuffer2: FloatBuffer?, frameBuffers: IntArray?, frameBufferTextures: IntArray?, maxLoop: Int
    ) {
        //滤镜
        GLES20.glViewport(0, 0, bloom.outputWidth, bloom.outputHeight)
        //第一个滤镜，输出到第一个framebuffer
        gpuImageGLFrameBuffer.bindFrameBuffer(0)
        // Reads the incoming chain texture directly; every later pass reads only the buffer the
        // previous pass wrote.
        bloom.onDraw(originChainTextureId, cubeBuffer, textureBuffer, cubeBuffer2)

        //第二个滤镜，输出到第二个framebuffer
        gpuImageGLFrameBuffer.bindFrameBuffer(1)
        blurH.onDraw(
                gpuImageGLFrameBuffer.getTextureAt(0, originChainTextureId),
                cubeBuffer,
                textureBuffer,
                cubeBuffer2
        )


        //第三个滤镜，输出到第三个framebuffer
        gpuImageGLFrameBuffer.bindFrameBuffer(2)
        blurV.onDraw(
                gpuImageGLFrameBuffer.getTextureAt(1, originChainTextureId),
                cubeBuffer,
                textureBuffer,
                cubeBuffer2
        )

        // Second blur pair, fed by the first pair's vertical output in buffer 2.
        gpuImageGLFrameBuffer.bindFrameBuffer(3)
        blurH1.onDraw(
                gpuImageGLFrameBuffer.getTextureAt(2, originChainTextureId),
                cubeBuffer,
                textureBuffer,
                cubeBuffer2
        )

        gpuImageGLFrameBuffer.bindFrameBuffer(4)
        blurV1.onDraw(
                gpuImageGLFrameBuffer.getTextureAt(3, originChainTextureId),
                cubeBuffer,
                textureBuffer,
                cubeBuffer2
        )

        //第一组framebuffer内容已经渲染完毕，enable掉最后一个framebuffer，避免执行到最后一个滤镜时，有2个framebuffer工作

        secondGroupUnbindLastOne(
                gpuImageGLFrameBuffer, frameBuffers, maxLoop,
                lastBuffUnBind
        )

        // Has no framebuffer of its own, so it draws to whatever target is bound after
        // secondGroupUnbindLastOne. It gets the original texture through originChainTextureId
        // alongside the blurred result in buffer 4.
        GLES20.glViewport(0, 0, outputWidth, outputHeight)
        blend.originChainTextureId = originChainTextureId
        blend.onDraw(
                gpuImageGLFrameBuffer.getTextureAt(4, originChainTextureId),
                cubeBuffer,
                textureBuffer,
                cubeBuffer2
        )
    }

    override fun onImageSizeChange(width: Int, height: Int) {
        super.onImageSizeChange(width, height)
        filterList.forEach {
            it.onImageSizeChange(width, height)
        }
    }

    override fun onInit() {
        filterList.forEach {
            it.onInit()
        }
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // Example: with stride 2 the threshold is 500, so a 200x400 output has max 400, scale
        // 1.25, and becomes 250x500. A 1080x1920 output stays as it is because 1920 is not below
        // 500.
        val threshold = computeSizeThreshold(stride)
        var w = width
        var h = height

        //宽高中较大值小于threshold时，按比例放大到threshold
        val max = max(w, h)
        if (max < threshold) {
            // Scales both sides by the same factor, so the aspect ratio is kept up to rounding. A
            // zero size would divide by zero here.
            val scale = 1.0 * threshold / max
            w = Math.round(w * scale).toInt()
            h = Math.round(h * scale).toInt()

        }
        // Every sub-filter gets the enlarged size, while the base class keeps the unscaled width
        // and height used for the blend viewport.
        filterList.forEach {
            it.onOutputSizeChanged(w, h)
        }
        //最后一个滤镜直接输出，不需要单独的framebuffer
        val actualSize = filterList.size - 1

        // With six filters this allocates five buffers, matching indexes 0 to 4 in onDraw.
        if (actualSize > 0) {
            gpuImageGLFrameBuffer.allocate(actualSize, w, h)
        }
    }

    /**
     * Camera facing, extra data, orientations, flips, preview mode, loader, final-texture flag and
     * both matrices all follow the same pattern below: the base class is updated first, then each
     * sub-filter gets the same value.
     */
    override fun setCameraFront(isCameraFront: Boolean) {
        super.setCameraFront(isCameraFront)
        filterList.forEach {
            it.setCameraFront(isCameraFront)
        }
    }

    override fun setExtraData(extraData: JSONObject?) {
        super.setExtraData(extraData)
        filterList.forEach {
            it.setExtraData(extraData)
        }
    }

    override fun setImageRelativeOritation(orietation: Rotation) {
        super.setImageRelativeOritation(orietation)
        filterList.forEach {
            it.setImageRelativeOritation(orietation)
        }
    }

    override fun setIsFlipHorizontal(isFlipHorizontal: Boolean) {
        super.setIsFlipHorizontal(isFlipHorizontal)
        filterList.forEach {
            it.setIsFlipHorizontal(isFlipHorizontal)
        }
    }

    override fun setIsFlipVertical(isFlipVertical: Boolean) {
        super.setIsFlipVertical(isFlipVertical)
        filterList.forEach {
            it.setIsFlipVertical(isFlipVertical)
        }
    }

    override fun setIsPreview(isPreview: Boolean) {
        super.setIsPreview(isPreview)
        filterList.forEach {
            it.setIsPreview(isPreview)
        }
    }

    override fun setLoadInterface(loadInterface: LoadInterface?) {
        super.setLoadInterface(loadInterface)
        filterList.forEach {
            it.setLoadInterface(loadInterface)
        }
    }

    override fun setNeedFinalTexureOut(need: Boolean) {
        super.setNeedFinalTexureOut(need)
        filterList.forEach {
            it.setNeedFinalTexureOut(need)
        }
    }

    override fun setRelativeOritation(orietation: Rotation) {
        super.setRelativeOritation(orietation)
        filterList.forEach {
            it.setRelativeOritation(orietation)
        }
    }

    override fun setUmvpMatrix(matrix: FloatArray) {
        super.setUmvpMatrix(matrix)
        filterList.forEach {
            it.setUmvpMatrix(matrix)
        }
    }

    override fun setUtexMatrix(matrix: FloatArray) {
        super.setUtexMatrix(matrix)
        filterList.forEach {
            it.setUtexMatrix(matrix)
        }
    }
}
