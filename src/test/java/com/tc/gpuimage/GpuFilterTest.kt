/*
 * Robolectric tests for the GPU filters, where GL calls run but nothing is drawn. runThrough
 * drives each listed filter through the lifecycle the renderer uses: params, resources, init,
 * sizing, draw, copy and destroy. The other tests each pin one behaviour: blur radii written as
 * decimals, an injected fisheye frame that lasts through init, a reinjected mask getting a new
 * texture, how groups hand textures and flags down a chain, the OES copy, and tone-curve levels.
 */
package com.tc.gpuimage

import com.tc.gpuimage.filter.DefaultShaderFilter
import com.tc.gpuimage.filter.BloomFilter
import com.tc.gpuimage.filter.ColorNoiseBlendFilter
import com.tc.gpuimage.filter.DualTextureFilter
import com.tc.gpuimage.filter.IntensityMixFilter
import com.tc.gpuimage.filter.LinearBurnBlendFilter
import com.tc.gpuimage.filter.LutIntensityFilter
import com.tc.gpuimage.filter.PrequelFilm0Filter
import com.tc.gpuimage.filter.PrequelFilm1Filter
import com.tc.gpuimage.filter.PrequelFilm2Filter
import com.tc.gpuimage.filter.PrismBlurFilter
import com.tc.gpuimage.filter.PrismFilter
import com.tc.gpuimage.filter.ScreenBlendFilter2
import com.tc.gpuimage.filter.ScreenTimeBlendFilter
import com.tc.gpuimage.filter.ShadowLiftFilter
import com.tc.gpuimage.filter.ThreeInputFilter
import com.tc.gpuimage.filter.VignetteFilter
import com.tc.gpuimage.filter.blend.DifferenceBlendFilter
import com.tc.gpuimage.filter.blend.SoftLightBlendFilter
import com.tc.gpuimage.filter.blend.SoftLightBlendV2Filter
import com.tc.gpuimage.filter.blur.BlendLinearBurnFilter
import com.tc.gpuimage.filter.blur.optimize.VitaGaussianHorizontalBlurFilter
import com.tc.gpuimage.filter.blur.optimize.VitaGaussianVerticalBlurFilter
import com.tc.gpuimage.filter.ccdstructure.CCDStructureBaseFilter
import com.tc.gpuimage.filter.fisheye.FisheyeFilter
import com.tc.gpuimage.filter.glow.Glow2ScreenBlendFilter
import com.tc.gpuimage.filter.glow.VitaGlowFilter
import com.tc.gpuimage.filter.glow.n.GlowBlendFilter
import com.tc.gpuimage.filter.highlight.HighlightAlphaBlendFilter
import com.tc.gpuimage.filter.highlight.HighlightFilter
import com.tc.gpuimage.filter.hoga.HogaMaskFilter
import com.tc.gpuimage.filter.low.LowFidelityBlurFilter
import com.tc.gpuimage.filter.low.LowFidelityBlurVariantFilter
import com.tc.gpuimage.filter.screen.ScreenBlendFilter
import com.tc.gpuimage.filter.screen.ScreenBlendMutFilter
import com.tc.gpuimage.filter.screen.ScreenBlendOpacityFilter
import com.tc.gpuimage.filter.screen.ScreenScratchFilter
import com.tc.gpuimage.filter.xt.ColormapTwoInputFilter
import com.tc.gpuimage.filter.xt.HighlightBlurFilter
import com.tc.gpuimage.filter.xt.IntensityFilter
import com.tc.gpuimage.filter.xt.LutBlendFilter
import com.tc.gpuimage.filter.xt.OilTextureFilter
import com.tc.gpuimage.filter.xt.XTMaskBlendFitRatioFilter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import jp.co.cyberagent.android.gpuimage.filter.SaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.TemperatureColorFilter
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The present filters under the GL stand-in (Robolectric runs GL calls without drawing): each is
 * built with its shaders from the assets, takes a camera config's params and resources, and goes
 * through init, sizing and a draw; groups hand their chain state to their filters.
 */
@RunWith(RobolectricTestRunner::class)
class GpuFilterTest {
    /**
     * The asset root in the form a config's filter_config_local_root_path takes. image is the 1x1
     * asset that every resource here points to.
     */
    private val root = "file:///android_asset/resource"
    private val image = "$root/xt_vignette_1x1.png"

    /**
     * Vertex data is handed to GL in direct buffers in native byte order, at 4 bytes per float.
     * The position is reset to 0 so reading starts at the first value.
     */
    private fun buffer(values: FloatArray): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
                    .put(values).also { it.position(0) }

    /**
     * The full-screen quad and the upright texture coordinates, shared by every draw in this
     * class.
     */
    private val cube = buffer(TextureRotationUtil.CUBE)
    private val texture = buffer(TextureRotationUtil.TEXTURE_NO_ROTATION)

    /** A config item's params: every key a present filter reads, as the config writes them. */
    private fun params(resource: String = "xt_vignette_1x1.png"): Map<String, Any> = mapOf(
            "filter_config_local_root_path" to root, "resource" to resource,
            "opacity" to "0.5", "intensity" to 0.7, "strength" to "0.3", "noise" to "0.1",
            "blurRadius" to "8.0", "blurSize" to "2.0", "shadowLift" to "0.05", "overPercent" to "0.6",
            "alpha" to "0.3", "count" to "5", "rgba" to "#80FF0000", "intensityTexture" to "0.4",
            "overlayOpacity" to "0.5", "contrast" to "1.2", "saturation" to "0.8", "exposure" to "0.5",
            "shadows" to "0.2", "highlights" to "0.9", "temperature" to "5500", "tint" to "10",
            "templateModel" to "1", "vignetteStart" to "0.2", "vignetteEnd" to "0.8",
            "colorMatrix" to "[1,0,0,0, 0,1,0,0, 0,0,1,0, 0,0,0,1]",
            "blendMode" to "5", "mixIntensity" to "0.8", "blendIntensity" to "0.9",
            "resourceOritationType" to "TYPE_AUTO_BOTTOM")

    @Before
    fun setUp() {
        // Set before each test, because filters load their shaders and resources through
        // GpuContext's context.
        GpuContext.instance.context = RuntimeEnvironment.getApplication()
    }

    private fun runThrough(filter: GPUImageFilter, params: Map<String, Any> = params()) {
        val name = filter.javaClass.simpleName
        // Both shaders must already be loaded from the assets at construction, before any GL call.
        assertTrue("$name vertex shader", filter.vertexShader.isNotEmpty())
        assertTrue("$name fragment shader", filter.fragmentShader.isNotEmpty())
        filter.setExtraData(com.alibaba.fastjson.JSONObject().apply { put("contrast_back", 0.1f) })
        // Params and resources are injected before ifNeedInit, so init sees the config's values
        // and bitmaps the way the renderer hands them over.
        filter.injectParams(params)
        filter.injectResource(false, listOf(image))
        filter.ifNeedInit()
        assertTrue("$name initialized", filter.isInitialized)
        // Output and image sizes are both set before the draw, since filters derive sizes and
        // ratios from them.
        filter.onOutputSizeChanged(1080, 1920)
        filter.onImageSizeChange(1080, 1920)
        // Texture 7 was never generated. Under Robolectric the draw only has to make all its calls
        // without throwing.
        filter.onDraw(7, cube, texture, texture)
        val copy = filter.copy()
        assertNotNull("$name copy", copy)
        // copy must return the same runtime class. A subclass that inherits a parent's copy that
        // builds the parent type would fail here.
        assertSame(filter.javaClass, copy!!.javaClass)
        filter.destroy()
        // destroy must clear the initialized flag so a later ifNeedInit builds the filter again.
        assertFalse(filter.isInitialized)
    }

    @Test
    fun presentFiltersBuildTakeParamsAndDraw() {
        // Constructors instead of instances, so each filter is built fresh when the list is
        // walked.
        val filters: List<() -> GPUImageFilter> = listOf(
                ::BloomFilter, ::ColorNoiseBlendFilter, ::DualTextureFilter, ::IntensityMixFilter,
                ::LinearBurnBlendFilter, ::LutIntensityFilter, ::PrequelFilm0Filter,
                ::PrequelFilm1Filter, ::PrequelFilm2Filter, ::PrismBlurFilter, ::PrismFilter,
                ::ScreenBlendFilter2, ::ScreenTimeBlendFilter, ::ShadowLiftFilter, ::VignetteFilter,
                ::DefaultShaderFilter, ::DifferenceBlendFilter, ::SoftLightBlendFilter,
                ::SoftLightBlendV2Filter, ::BlendLinearBurnFilter, ::VitaGaussianHorizontalBlurFilter,
                ::VitaGaussianVerticalBlurFilter, ::CCDStructureBaseFilter, ::FisheyeFilter,
                ::Glow2ScreenBlendFilter, ::GlowBlendFilter, ::HighlightAlphaBlendFilter,
                ::HighlightFilter, ::HogaMaskFilter, ::LowFidelityBlurFilter,
                ::LowFidelityBlurVariantFilter, ::ScreenBlendFilter, ::ScreenBlendMutFilter,
                ::ScreenBlendOpacityFilter, ::ScreenScratchFilter, ::ColormapTwoInputFilter,
                ::HighlightBlurFilter, ::IntensityFilter, ::LutBlendFilter, ::OilTextureFilter,
                { com.tc.gpuimage.filter.xt.VignetteFilter() },
                ::GPUImageFilter, ::GPUImageContrastFilter, ::GPUImageSaturationFilter,
                ::SaturationFilter, ::GPUImageExposureFilter, ::GPUImageHighlightShadowFilter,
                ::GPUImageWhiteBalanceFilter, ::TemperatureColorFilter, ::GPUImageVignetteFilter,
                ::GPUImageLightenBlendFilter, ::GPUImageHardLightBlendFilter,
                ::GPUImageSoftLightBlendFilter, ::GPUImageColorMatrixFilter, ::GPUImageToneCurveFilter,
                ::GPUImageGaussianBlurFilter, ::VitaGlowFilter)
        filters.forEach { runThrough(it()) }
        // The mask filter's resource is a JSON of one mask per aspect ratio.
        runThrough(XTMaskBlendFitRatioFilter(), params(
                """{"resource_3x4":"xt_vignette_1x1.png","resource_1x1":"xt_vignette_1x1.png","resource_9x16":"xt_vignette_1x1.png"}"""))
    }

    @Test
    fun blurRadiusWrittenAsDecimalIsRead() {
        // The radius is read both from the string "8.0" and from the Double 12.0, and comes out as
        // the ints 8 and 12.
        val h = VitaGaussianHorizontalBlurFilter().apply { injectParams(mapOf("blurRadius" to "8.0")) }
        val v = VitaGaussianVerticalBlurFilter().apply { injectParams(mapOf("blurRadius" to 12.0)) }
        assertEquals(8, h.blurRadius)
        assertEquals(12, v.blurRadius)
    }

    @Test
    fun injectedFisheyeFrameOutlivesInit() {
        val fisheye = FisheyeFilter()
        fisheye.injectParams(mapOf("resource" to "xt_vignette_1x1.png", "filter_config_local_root_path" to root))
        // getBitmap2 is declared on ThreeInputFilter and is not public, so it is reached by
        // reflection. The lambda reads the current bitmap at each call.
        val frame = ThreeInputFilter::class.java.getDeclaredMethod("getBitmap2").run {
            isAccessible = true
            { invoke(fisheye) }
        }
        val injected = frame()
        // A width of 1 shows the 1x1 asset was decoded at injection, before any init.
        assertEquals(1, (injected as android.graphics.Bitmap).width)
        fisheye.ifNeedInit()
        // After init the frame must still be the very Bitmap object that was injected, not a
        // reloaded one.
        assertSame(injected, frame())
    }

    @Test
    fun maskBlendUploadsAReinjectedMask() {
        val filter = XTMaskBlendFitRatioFilter()
        val json = """{"resource_3x4":"xt_vignette_1x1.png"}"""
        filter.injectParams(mapOf("resource" to json, "filter_config_local_root_path" to root))
        filter.ifNeedInit()
        // 1080x1440 is 3:4, the one ratio the JSON provides a mask for.
        filter.onOutputSizeChanged(1080, 1440)
        filter.onDraw(7, cube, texture, texture)
        // After the first draw the mask has been uploaded, so its texture id is no longer -1
        // (NO_TEXTURE).
        val first = filter.filterSourceTexture2
        assertNotEquals(-1, first)
        // Injecting the same JSON again replaces the mask bitmap, and the next draw has to upload
        // it.
        filter.injectParams(mapOf("resource" to json, "filter_config_local_root_path" to root))
        filter.onDraw(7, cube, texture, texture)
        assertNotEquals(-1, filter.filterSourceTexture2)
        // A different id shows the reinjected mask went into a newly allocated texture instead of
        // the first one.
        assertNotEquals(first, filter.filterSourceTexture2)
    }

    /** Records what its group handed it at the draw. */
    class Probe : GPUImageFilter() {
        /**
         * All fields stay -1 or null until the group draws the probe.
         */
        var input = -1
        var origin = -1
        var index = -1
        var drawnTextures: IntArray? = null
        /**
         * Overrides the seven-argument onDraw the group calls. It records what it was given and
         * draws nothing.
         */
        override fun onDraw(textureId: Int, cubeBuffer: FloatBuffer?, textureBuffer: FloatBuffer?, texture2Buffer: FloatBuffer?,
                            frameBuffers: IntArray?, frameBufferTextures: IntArray?, index: Int) {
            input = textureId
            // originChainTextureId and secondGroupTextureIds are read at draw time, when the group
            // has set them for this filter.
            origin = originChainTextureId
            this.index = index
            drawnTextures = secondGroupTextureIds
        }
    }

    @Test
    fun groupChainsItsFiltersThroughItsFramebuffers() {
        // probes[0] sits directly in the outer chain, while probes[1] and probes[2] sit in the
        // inner group.
        val probes = List(3) { Probe() }
        val inner = GPUImageFilterGroup(probes.subList(1, 3))
        val chain = GPUImageFilterGroup(listOf(probes[0], inner))
        // The flags are set before init so the group can pass them on to its filters.
        chain.setIsChainFirst(true)
        chain.setNeedCheckOes(false)
        chain.setNeedFinalTexureOut(true)
        chain.ifNeedInit()
        chain.onOutputSizeChanged(640, 480)
        chain.onDraw(42, cube, texture, texture)

        // The chain's input goes to its first filter; each next one reads the one before.
        assertEquals(42, probes[0].input)
        assertEquals(42, probes[0].origin)
        val afterFirst = probes[1].input
        assertNotEquals(42, afterFirst)
        // Inside the inner group the origin is the texture the group received, afterFirst, not the
        // outer chain's 42.
        assertEquals(afterFirst, probes[1].origin)
        // Slot 0 of the group's framebuffer textures holds the first filter's output, the texture
        // the inner group reads.
        assertEquals(afterFirst, probes[0].drawnTextures!![0])
        // probes[2] reads the inner group's own framebuffer output, which differs from that
        // group's input.
        assertNotEquals(afterFirst, probes[2].input)
        // index is each probe's position within its own group: 0 in the outer chain, then 0 and 1
        // in the inner group.
        assertEquals(listOf(0, 0, 1), probes.map { it.index })
        // The outer chain drew its last filter into a framebuffer of its own.
        assertEquals(probes[0].drawnTextures!![1], chain.getFinalTextureId())
        // Only the filter that reads the chain's input is chain-first; the OES check was turned off throughout.
        assertEquals(listOf(true, false, false), probes.map { it.isChainFirst })
        // needCheckOes false on every probe shows the setting reached the nested group as well.
        assertTrue(probes.none { it.needCheckOes })
    }

    @Test
    fun cameraInputIsCopiedTo2dBeforeTheChain() {
        // Unlike the test above, setNeedCheckOes is not turned off, so the chain treats its input
        // as a camera OES texture.
        val probes = List(2) { Probe() }
        val chain = GPUImageFilterGroup(listOf(GPUImageFilterGroup(probes)))
        // The preview renderer: the chain reads the camera's OES texture.
        chain.setIsChainFirst(true)
        chain.ifNeedInit()
        chain.onOutputSizeChanged(640, 480)
        chain.onDraw(42, cube, texture, texture)

        // No filter samples the OES texture itself: the first one and every origin get its 2D copy.
        val copied = probes[0].input
        // The first filter does not get 42 but the 2D texture the chain copied it into.
        assertNotEquals(42, copied)
        // Both probes see the copy as their origin, so none of them is handed the OES texture.
        assertEquals(listOf(copied, copied), probes.map { it.origin })
        // No probe is chain-first, because none of them reads the chain's raw input.
        assertTrue(probes.none { it.isChainFirst })
    }

    @Test
    fun toneCurveStartingAboveZeroKeepsEachLevelAtItsIndex() {
        // .acv: version 1, one curve, two points (output, input): (0, 51), (255, 255).
        val acv = byteArrayOf(0, 1, 0, 1, 0, 2, 0, 0, 0, 51, 0, 255.toByte(), 0, 255.toByte())
        val filter = jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(acv.inputStream()) }
        // Each level takes four bytes, so 153 * 4 is the first byte of level 153. With the curve
        // running from output 0 at input 51 to 255 at 255, input 153 gives (153 - 51) / 204 * 255
        // = 127.5, stored as 128.
        assertEquals(128, filter.toneCurveBytes()[153 * 4].toInt() and 0xFF)
    }
}
