/*
 * Builds the face-effect GPU filter described by an effect's JSON config and installs it on the
 * camera model. The suspend extension reads and parses the config file. It chooses a filter class
 * by the resource type and writes that class's shared static textures from the frame file names. A
 * missing file, an unknown type or any thrown exception falls back to a plain GPUImageFilter, so a
 * filter always reaches setFaceEffectOnMain. That call runs on the main dispatcher. The plain
 * function stores a filter in the model, tags it with the effect id and posts an effect-filter
 * change.
 */
package com.tc.rm.camera

import com.google.gson.Gson
import com.tc.gpuimage.filter.CatPointFilter
import com.tc.gpuimage.filter.EffectFilter
import com.tc.gpuimage.filter.FullBodyFilter
import com.tc.gpuimage.filter.PointFilter
import com.tc.rm.model.FaceEffectModel
import com.tc.rm.model.ResourceModel
import java.io.File
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CameraViewModel.applyFaceEffect(effect: FaceEffectModel) {
    val filter = runCatching {
        // 读取参数
        val configFile = File(effect.configFilePath)
        // Stays null when the config file is absent or the type matches no branch, and then the
        // fallback filter after runCatching is used.
        var filter: GPUImageFilter? = null
        if (configFile.exists()) {
            val modelJson = configFile.readText()
            val resource = Gson().fromJson(
                modelJson,
                ResourceModel::class.java
            )
            resource?.let {
                when (it.type) {
                    "point" -> {
                        filter = PointFilter()
                        // The textures are static fields set by class name, so they are cleared
                        // first; otherwise a texture left by an earlier point effect would stay if
                        // this config lacks that element.
                        PointFilter.noseTexture = null
                        PointFilter.earTexture1 = null
                        PointFilter.earTexture2 = null
                        // A "mesh" element uses only its first frame; in other elements frame 0 is
                        // earTexture1 and every later frame is written to earTexture2 in order.
                        resource.primary?.forEach { el ->
                            if (el.kind == "mesh") {
                                PointFilter.noseTexture = effect.getResourceFilePath(el.frames.firstOrNull())
                            } else {
                                el.frames.forEachIndexed { index, fileName ->
                                    if (index == 0) {
                                        PointFilter.earTexture1 = effect.getResourceFilePath(fileName)
                                    } else {
                                        // With frames [a, b, c] this gives earTexture1 = a and
                                        // earTexture2 = c, because the last write wins.
                                        PointFilter.earTexture2 = effect.getResourceFilePath(fileName)
                                    }
                                }
                            }
                        }
                    }

                    "point_cat" -> {
                        filter = CatPointFilter()
                        // Only the first primary element is read. Any further elements are
                        // ignored.
                        val el = resource.primary?.firstOrNull()
                        // Frames 0 and 1 fill the first and second textures. Each later frame
                        // makes its own setTexture call, so four frames make two such calls.
                        el?.frames?.forEachIndexed { index, fileName ->
                            when (index) {
                                0 -> CatPointFilter.setFirstTexture(effect.getResourceFilePath(fileName))
                                1 -> CatPointFilter.setSecondTexture(effect.getResourceFilePath(fileName))
                                else -> CatPointFilter.setTexture(effect.getResourceFilePath(fileName))
                            }
                        }
                    }

                    "full" -> {
                        filter = FullBodyFilter()
                        // Only the first frame of the first element is used. If any step is
                        // missing, null is passed to setTexture.
                        val fileName = resource.primary?.firstOrNull()?.frames?.firstOrNull()
                        FullBodyFilter.setTexture(fileName?.let { name -> effect.getResourceFilePath(name) })
                    }

                    else -> null
                }
            }
        }
        filter
    }.onFailure {
        // Read, parse and filter-setup errors are only printed. The result then becomes the plain
        // GPUImageFilter below.
        it.printStackTrace()
    }.getOrNull() ?: GPUImageFilter()
    // The file reading and parsing above run in the caller's context, and only the hand-off
    // switches to the main dispatcher.
    withContext(Dispatchers.Main) {
        setFaceEffectOnMain(effect, filter)
    }
}

internal fun applyFaceEffect(
    model: CameraViewModel,
    newFilter: GPUImageFilter,
    effect: FaceEffectModel,
) {
    // The new filter replaces the model's current face filter before it is tagged with the effect
    // id.
    model.effectFaceFilter = newFilter
    model.effectFaceFilter.setEffectId(effect.id.toString())
    model.postSetChange(CameraViewModel.CAMERA_TYPE_EFFECT_FILTER)
    // Effect filters need image analysis to be running
    if (newFilter is EffectFilter) {
        model.enableImageAnalysisLive.postValue(true)
    }
}
