package com.tc.gpuimage.filter

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarkerResult
import com.tc.gpuimage.GpuContext
import java.io.File
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FilterMappingTest {

    @Before
    fun setUp() {
        GpuContext.instance.context = RuntimeEnvironment.getApplication()
    }

    /** Every registered key builds its filter, and every pass of it has its shaders loaded. */
    @Test
    fun everyKeyBuildsAFilterWithItsShaders() {
        val missing = mutableListOf<String>()
        for (key in FilterMapping.filterClassNames.keys.sorted()) {
            val filter = FilterMapping.createFilter(key)
            if (filter == null) {
                missing += "$key: no filter"
                continue
            }
            passesOf(filter).forEach { pass ->
                if (pass.vertexShader.isNullOrBlank() || pass.fragmentShader.isNullOrBlank()) {
                    missing += "$key: ${pass.javaClass.name} has no shader"
                }
            }
        }
        assertTrue(missing.joinToString("\n"), missing.isEmpty())
        // The timestamp key no longer builds the simple stamp; that one has its own key.
        assertTrue(FilterMapping.createFilter("TimeStampConcatFilter") is TimeStampConcatFilter)
        assertTrue(FilterMapping.createFilter("TimeStampSimpleFilter") is TimeStampSimpleFilter)
    }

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
        val horizontal = blur.passes[0] as DirectionalBlurFilter
        assertEquals(3.5f, horizontal.params["blurSize"], 0f)
        assertEquals(1f, horizontal.params["dirX"], 0f)
        val grain = FilterMapping.createFilter("ProGrainFilter") as ShaderFilter
        grain.injectParams(mapOf("strength" to "not a number"))
        assertEquals(0.08f, grain.params["strength"], 0f)
    }

    /** A face effect draws its picture where the face landmarker found the nose. */
    @Test
    fun faceEffectFollowsTheFace() {
        val nose = File.createTempFile("nose", ".png")
        nose.outputStream().use {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        PointFilter.noseTexture = nose.absolutePath
        PointFilter.earTexture1 = null
        PointFilter.earTexture2 = null
        val filter = PointFilter()
        filter.onOutputSizeChanged(400, 400)
        // A face in the left half: cheeks 100 px apart, the nose tip at (100, 200).
        val landmarks = MutableList(468) { NormalizedLandmark(0.25f, 0.5f, 0f) }
        landmarks[EffectFilter.LEFT_CHEEK] = NormalizedLandmark(0.125f, 0.5f, 0f)
        landmarks[EffectFilter.RIGHT_CHEEK] = NormalizedLandmark(0.375f, 0.5f, 0f)
        filter.setFaceResult(FaceLandmarkerResult(listOf(landmarks), 0L), 0L)
        val layer = filter.bitmap
        assertNotNull(layer)
        assertEquals(Color.RED, layer.getPixel(100, 200))
        assertEquals(Color.TRANSPARENT, layer.getPixel(300, 200))
        // The capture's filter takes over the face the preview showed; no face clears it.
        val capture = PointFilter().apply { onOutputSizeChanged(400, 400) }
        capture.copyFrom(filter)
        assertEquals(Color.RED, capture.bitmap.getPixel(100, 200))
        filter.setFaceResult(null, 1L)
        assertEquals(Color.TRANSPARENT, filter.bitmap.getPixel(100, 200))
    }
}
