/*
 * Checks FilterMapping's registry under Robolectric with native bitmaps, so pixels are real. The
 * first test builds every registered key and collects its failures. It checks that each leaf pass
 * has both shaders, then runs the filter through the calls a chain makes: params, resources, init,
 * output size and draw. The other tests check that injected params reach passes nested inside
 * composites, and that PointFilter paints its nose picture where the face landmarks place it.
 * Before each test, setUp gives GpuContext the application context.
 */
package com.tc.gpuimage.filter

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarkerResult
import com.tc.gpuimage.GpuContext
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Uses a plain Application instead of the manifest's application class, so only setUp prepares
 * GpuContext.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FilterMappingTest {

    @Before
    fun setUp() {
        GpuContext.instance.context = RuntimeEnvironment.getApplication()
    }

    /**
     * The buffer is direct and in native byte order, as GL reads it. Its position is reset to 0
     * after put; without that it would sit at the end and readers would find no values left.
     */
    private fun buffer(values: FloatArray): FloatBuffer =
        ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(values).also { it.position(0) }

    /**
     * Every registered key builds its filter, every pass of it has its shaders loaded, and it takes
     * a config item's params and resources, initialises and draws as FilterManager's chain does.
     */
    @Test
    fun everyKeyBuildsAFilterWithItsShaders() {
        val cube = buffer(TextureRotationUtil.CUBE)
        val texture = buffer(TextureRotationUtil.TEXTURE_NO_ROTATION)
        // One map carries every key the registered filters read. It mixes string values with one
        // numeric value ("opacity").
        val params = mapOf(
            "filter_config_local_root_path" to "file:///android_asset/resource", "resource" to "xt_vignette_1x1.png",
            "intensity" to "0.6", "opacity" to 0.5, "blurSize" to "2.0", "strength" to "0.2", "blendMode" to "21"
        )
        // Failures are gathered rather than asserted one by one, so a single run reports every
        // broken key.
        val missing = mutableListOf<String>()
        // Sorted so the failure report lists keys in a stable order.
        for (key in FilterMapping.filterClassNames.keys.sorted()) {
            val filter = FilterMapping.createFilter(key)
            if (filter == null) {
                missing += "$key: no filter"
                continue
            }
            // passesOf flattens composites, so the shaders of each leaf pass are checked and not
            // just those of the outer filter.
            passesOf(filter).forEach { pass ->
                if (pass.vertexShader.isNullOrBlank() || pass.fragmentShader.isNullOrBlank()) {
                    missing += "$key: ${pass.javaClass.name} has no shader"
                }
            }
            // The call order matches a chain's first filter. Any exception is recorded under its
            // key and the loop goes on to the next key.
            try {
                filter.setIsChainFirst(true)
                filter.injectParams(if (key == "XTMaskBlendFitRatioFilter") params - "resource" else params)
                filter.injectResource(false, listOf("file:///android_asset/resource/xt_vignette_1x1.png"))
                filter.ifNeedInit()
                filter.onOutputSizeChanged(1080, 1440)
                filter.onDraw(7, cube, texture, texture)
                if (!filter.isInitialized) missing += "$key: not initialised"
                filter.destroy()
            } catch (e: Exception) {
                missing += "$key: $e"
            }
        }
        // The joined list is the failure message, so every broken key shows at once.
        assertTrue(missing.joinToString("\n"), missing.isEmpty())
        // The timestamp key no longer builds the simple stamp; that one has its own key.
        assertTrue(FilterMapping.createFilter("TimeStampConcatFilter") is TimeStampConcatFilter)
        assertTrue(FilterMapping.createFilter("TimeStampSimpleFilter") is TimeStampSimpleFilter)
    }

    /**
     * ConcatFilter is matched before GPUImageFilterGroup, and both recurse, so groups nested at
     * any depth reduce to their leaves. A plain filter is its own only pass.
     */
    private fun passesOf(filter: GPUImageFilter): List<GPUImageFilter> = when (filter) {
        is ConcatFilter -> filter.passes.flatMap { passesOf(it) }
        is GPUImageFilterGroup -> filter.filters.flatMap { passesOf(it) }
        else -> listOf(filter)
    }

    /** Params reach the shader under the keys the configs use, through composites too. */
    @Test
    fun injectedParamsReachThePasses() {
        val blur = FilterMapping.createFilter("VitaBlurConcatFilter") as ConcatFilter
        blur.injectParams(mapOf("blurSize" to "3.5", "intensity" to 0.2))
        // The first pass is the horizontal one, so dirX reads 1 after injection.
        val horizontal = blur.passes[0] as DirectionalBlurFilter
        assertEquals(3.5f, horizontal.params["blurSize"], 0f)
        assertEquals(1f, horizontal.params["dirX"], 0f)
        val grain = FilterMapping.createFilter("ProGrainFilter") as ShaderFilter
        grain.injectParams(mapOf("strength" to "not a number"))
        // An unparsable value does not throw; strength still reads 0.08 afterwards.
        assertEquals(0.08f, grain.params["strength"], 0f)
    }

    /** A face effect draws its picture where the face landmarker found the nose. */
    @Test
    fun faceEffectFollowsTheFace() {
        // A 20x20 solid red PNG serves as the nose picture, so any painted pixel reads exactly
        // Color.RED.
        val nose = File.createTempFile("nose", ".png")
        nose.outputStream().use {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        PointFilter.noseTexture = nose.absolutePath
        // With both ear textures null, only the nose picture can colour the layer.
        PointFilter.earTexture1 = null
        PointFilter.earTexture2 = null
        val filter = PointFilter()
        filter.onOutputSizeChanged(400, 400)
        // A face in the left half: cheeks 100 px apart, the nose tip at (100, 200).
        val landmarks = MutableList(468) { NormalizedLandmark(0.25f, 0.5f, 0f) }
        // At 400x400, the cheeks map to x 50 and 150, which is 100 px apart. Every other landmark,
        // the nose tip included, maps to (0.25*400, 0.5*400) = (100, 200).
        landmarks[EffectFilter.LEFT_CHEEK] = NormalizedLandmark(0.125f, 0.5f, 0f)
        landmarks[EffectFilter.RIGHT_CHEEK] = NormalizedLandmark(0.375f, 0.5f, 0f)
        filter.setFaceResult(FaceLandmarkerResult(listOf(landmarks), 0L), 0L)
        val layer = filter.bitmap
        assertNotNull(layer)
        // The right half, at x 300, holds no face, so it stays transparent.
        assertEquals(Color.RED, layer.getPixel(100, 200))
        assertEquals(Color.TRANSPARENT, layer.getPixel(300, 200))
        // The capture's filter takes over the face the preview showed; no face clears it.
        val capture = PointFilter().apply { onOutputSizeChanged(400, 400) }
        // copyFrom carries the face state over, so the capture filter paints without a new
        // landmark result.
        capture.copyFrom(filter)
        assertEquals(Color.RED, capture.bitmap.getPixel(100, 200))
        // A null result at a later timestamp clears the painted picture.
        filter.setFaceResult(null, 1L)
        assertEquals(Color.TRANSPARENT, filter.bitmap.getPixel(100, 200))
    }
}
