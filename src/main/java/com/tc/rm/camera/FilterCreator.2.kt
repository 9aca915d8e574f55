package com.tc.rm.camera

import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.tc.gpuimage.GpuContext
import com.tc.gpuimage.filter.CatPointFilter
import com.tc.gpuimage.filter.EffectFilter
import com.tc.gpuimage.filter.FullBodyFilter
import com.tc.gpuimage.filter.PointFilter
import com.tc.gpuimage.filter.TimeStampConcatFilter
import com.tc.gpuimage.filter.TimeStampSimpleFilter
import com.tc.gpuimage.filter.ExposureFilter
import com.tc.rm.camera.widget.secToTime
import com.tc.rm.model.FaceEffectModel
import com.tc.rm.model.ResourceModel
import com.tc.rm.util.CameraProvider
import java.io.File
import java.util.Locale
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.c3
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.o0
import jp.co.cyberagent.android.gpuimage.filter.y2
import jp.co.cyberagent.android.gpuimage.filter.TemperatureColorFilter

/**
 * 根据传入的cacheData参数获取输出用的filter
 */
fun getFilterForPalette(
    cameraSource: CameraSourceHelper? = null, cacheData: JSONObject, isPreview: Boolean = false,
    needTime: Boolean = false
): GPUImageFilter {
    val baseFilter = FilterManager.createFilterBySource(cameraSource, isPreview, false)

    val filters = arrayListOf<GPUImageFilter?>();

    //曝光
    val initExposure = cacheData.getFloatValue("exposure")
    val exposureFilter = ExposureFilter()
    exposureFilter.setExposure(initExposure, 2f, -2f)
    filters.add(exposureFilter)
    //对比度
    val initContrast = cacheData.getFloatValue("contrast")
    val contrastFilter = c3()
    // getFloatValue gives 0 for a missing key, and a contrast of 0 would flatten the image, so an
    // absent "contrast" falls back to 1f, the neutral value.
    contrastFilter.j(if (cacheData.containsKey("contrast")) initContrast else 1f)
    filters.add(contrastFilter)
    //饱和度
    val initSaturation = cacheData.getFloatValue("saturation")
    val saturationFilter = y2()
    saturationFilter.l(initSaturation)
    filters.add(saturationFilter)
    //色温
    val initColorTemperature = cacheData.getIntValue("templateModel")
    val setTemperature = cacheData.getFloatValue("setTemperature")
    val colorTemperatureFilter = TemperatureColorFilter()
    // Only a stored value of exactly 1 turns template mode on. A missing key reads as 0 and turns
    // it off.
    colorTemperatureFilter.setTemplateModel(initColorTemperature == 1)
    colorTemperatureFilter.setTemperature(setTemperature)
    filters.add(colorTemperatureFilter)
    //时间
    if (needTime) {
        val filter = TimeStampConcatFilter()
        updateTimeStamp(filter)
        filters.add(filter)
    }

    //脸部特效
    val faceServiceId = cacheData.getString("faceEffectId")
    // A missing "faceEffectId" gives null, which never equals a toString() result, so no face
    // filter is added.
    val faceEffectModel = CameraProvider.faceModels()?.firstOrNull() { it.id.toString() == faceServiceId }
    var faceFilter: GPUImageFilter? = null
    val configFile = faceEffectModel?.configFilePath
    if (faceEffectModel != null && configFile != null) {
        // Both a missing config file and an unknown "type" give a plain GPUImageFilter, so the
        // chain still gets one entry. Anything thrown while reading or parsing is caught below and
        // gives the same plain filter.
        faceFilter = File(configFile).let { f ->
            if (!f.exists()) {
                Log.e("CameraViewModel", "配置文件不存在: ${f.absolutePath}")
                return@let GPUImageFilter()
            }
            runCatching {
                val jsonStr = f.readText();
                val model =
                    com.google.gson.Gson().fromJson(jsonStr, ResourceModel::class.java)
                    ?: return@let GPUImageFilter()
                when (model.type) {
                    "point_cat" -> {
                        // Textures go through static setters, so they are shared by every
                        // CatPointFilter instance. Frame 0 and frame 1 get their own slots. A mesh
                        // frame and every frame from index 2 on all go through setTexture, so the
                        // last one written is the one kept.
                        CatPointFilter().apply {
                            model.primary?.forEach { paryModel ->
                                if (paryModel.kind == "mesh") {
                                    //mesh类型单独配置
                                    CatPointFilter.setTexture(
                                        faceEffectModel.getResourceFilePath(paryModel.frames.first())
                                    )
                                    // frames.first() throws on an empty list. runCatching catches
                                    // that, and the whole effect becomes a plain filter.
                                    return@forEach
                                }
                                paryModel.frames.forEachIndexed { index, framePath ->
                                    when (index) {
                                        0 -> {
                                            CatPointFilter.setFirstTexture(faceEffectModel.getResourceFilePath(framePath))
                                        }
                                        1 -> {
                                            CatPointFilter.setSecondTexture(faceEffectModel.getResourceFilePath(framePath))
                                        }
                                        else -> {
                                            CatPointFilter.setTexture(faceEffectModel.getResourceFilePath(framePath))
                                        }
                                    }

                                }
                            }
                        }
                    }
                    "point" -> {
                        PointFilter().apply {
                            // These are static fields, so they are cleared first. Otherwise
                            // textures from the previously loaded effect would carry over into
                            // this one.
                            PointFilter.noseTexture = null
                            PointFilter.earTexture1 = null
                            PointFilter.earTexture2 = null
                            model.primary?.forEach { paryModel ->
                                if (paryModel.kind == "mesh") {
                                    //mesh类型单独配置
                                    PointFilter.noseTexture =
                                        faceEffectModel.getResourceFilePath(paryModel.frames.first())
                                    Log.d("FilterCreator","CoffeeDog noseTexture set: ${PointFilter.noseTexture}")
                                    return@forEach
                                }
                                // Frame 0 goes to earTexture1. Every later frame overwrites
                                // earTexture2, so with frames [a, b, c], earTexture2 ends as c.
                                paryModel.frames.forEachIndexed { index, framePath ->
                                    when (index) { //第一张纹理为earTexture1 其余为earTexture2
                                        0 -> {
                                            PointFilter.earTexture1 =
                                                faceEffectModel.getResourceFilePath(framePath)
                                            Log.d("FilterCreator","CoffeeDog earTexture1 set: ${PointFilter.earTexture1}")
                                        }
                                        else -> {
                                            PointFilter.earTexture2 =
                                                faceEffectModel.getResourceFilePath(framePath)
                                            Log.d("FilterCreator","CoffeeDog earTexture2 set: ${PointFilter.earTexture2}")
                                        }

                                    }

                                }
                            }

                        }
                    }
                    "full" -> {
                        FullBodyFilter().apply {
                            // Only the first frame of the first primary entry is used. If either
                            // is missing, the texture is set to null.
                            FullBodyFilter.setTexture(
                                model.primary?.firstOrNull()?.frames?.firstOrNull()
                                    ?.let { faceEffectModel.getResourceFilePath(it) }
                            )
                        }
                    }

                    else -> GPUImageFilter()
                }
            }.getOrElse {
                it.printStackTrace()
                GPUImageFilter()
            }
        }
    }
    // The face filter is added before the base filters and the effect filters, so it comes earlier
    // in the group.
    faceFilter?.let(filters::add)

    baseFilter?.n()?.let { filters.addAll(it) };
    //全业务叠加
    val effectId = cacheData.getString("effectId")
    // If a top-level item matches, its own filter is added and its subs are skipped. Otherwise,
    // only the first matching sub of each item is added. Several items can each add a filter.
    for (item in CameraOptionHelper.instance.typeList) {
        if (item.id == effectId) {
            filters.add(item.filter)
            continue
        }
        item.subs?.firstOrNull { it.id == effectId }?.let {
            it.filter?.let(filters::add)
        }
    }
    //拍照结果输出需要一个滤镜输出
    filters.add(GPUImageFilter());

    val fg = o0(filters)
    fg.isPreview = false //强制识别为视频
    fg.setNeedFinalTexureOut(true) //强制FilterGroup按渲染得时机调用输出实时图片
    // This property write comes after the setNeedFinalTexureOut(true) call above, so it is the
    // last write.
    fg.needFinalTexureOut = false
    fg.isCameraFront = false
    return fg
}

/**
 * 更新时间时间内容
 */
private fun updateTimeStamp(filter: TimeStampConcatFilter) {
    val cameraSetting = CameraSetting
    // With the timestamp setting off, the filter stays in the chain but is disabled.
    if (!cameraSetting.timeSample) {
        filter.isEnabled = false;
        return;
    }

    filter.isEnabled = true;


    // These defaults apply to style 0 and to any style number not listed below.
    var locale = Locale.CHINA;
    var font = "font/time_style_00.otf";
    var colorA = "#FA851E";
    var colorB = "#B55A0A";
    var colorC = "#7B3B03";
    var format = "\"yy MM dd";
    when (cameraSetting.timeSampleStyle) {
        1 -> {
            format = "yyyy/MM/dd"
            colorA = "#FFA754"
            colorB = "#AE5100"
            colorC = "#A65005"
            font = "font/time_style_01.ttf"
        }
        2 -> {
            // US locale makes "MMM" print an English month abbreviation whatever the device
            // language is.
            locale = Locale.US;
            colorA = "#FFFFFF"
            colorB = "#000000"
            colorC = "#000000"
            format = "MMM. dd yyyy"
            font = "font/time_style_02.ttf"
        }
        3 -> {
            format = "yyyy-MM-dd"
            colorA = "#FFF0C0"
            colorB = "#D0A51B"
            colorC = "#886800"
            font = "font/time_style_03.ttf"
        }
    }
    val simpleFilter = filter.simpleFilter
    val timeStr = secToTime(cameraSetting.sampleShowTime, format, locale)
    simpleFilter.setConfig(
        TimeStampSimpleFilter.Config(
            timeStr,
            Color.parseColor(colorA),
            Color.parseColor(colorB),
            Color.parseColor(colorC),
            Typeface.createFromAsset(
                GpuContext.get().context.assets,
                font
            ),
            TimeStampSimpleFilter.ALIGN.BOTTOMRIGHT,
            TimeStampSimpleFilter.ROTATION.ROTATION_0,
        )
    )
}

/*加载人脸特效*/
private fun addFaceEffect(
    filters: ArrayList<GPUImageFilter?>,
    baseFilter: GPUImageFilter?,
    faceEffectModel: FaceEffectModel? = CameraProvider.currentFaceModel()
) {
    // Nothing is added unless the base filter, searched through nested groups, contains an
    // EffectFilter. The filter found here is only used as that check.
    findFaceFilter(baseFilter) ?: return
    // Unlike getFilterForPalette, the model here defaults to the current face model rather than
    // one looked up by "faceEffectId".
    var filter: GPUImageFilter? = null
    val file = faceEffectModel?.configFilePath
    if (faceEffectModel != null && file != null) {
        filter = File(file).let { f ->
            if (!f.exists()) {
                Log.e("CameraViewModel", "配置文件不存在: ${f.absolutePath}")
                return@let GPUImageFilter()
            }
            runCatching {
                val jsonStr = f.readText();
                val model =
                    com.google.gson.Gson().fromJson(jsonStr, ResourceModel::class.java)
                    ?: return@let GPUImageFilter()
                when (model.type) {
                    "point_cat" -> {
                        CatPointFilter().apply {
                            model.primary?.forEach { paryModel ->
                                if (paryModel.kind == "mesh") {
                                    //mesh类型单独配置
                                    CatPointFilter.setTexture(
                                        faceEffectModel.getResourceFilePath(paryModel.frames.first())
                                    )
                                    return@forEach
                                }
                                paryModel.frames.forEachIndexed { index, framePath ->
                                    when (index) {
                                        0 -> {
                                            CatPointFilter.setFirstTexture(faceEffectModel.getResourceFilePath(framePath))
                                        }
                                        1 -> {
                                            CatPointFilter.setSecondTexture(faceEffectModel.getResourceFilePath(framePath))
                                        }
                                        else -> {
                                            CatPointFilter.setTexture(faceEffectModel.getResourceFilePath(framePath))
                                        }
                                    }

                                }
                            }
                        }
                    }
                    "point" -> {
                        PointFilter().apply {
                            PointFilter.noseTexture = null
                            PointFilter.earTexture1 = null
                            PointFilter.earTexture2 = null
                            model.primary?.forEach { paryModel ->
                                if (paryModel.kind == "mesh") {
                                    //mesh类型单独配置
                                    PointFilter.noseTexture =
                                        faceEffectModel.getResourceFilePath(paryModel.frames.first())
                                    Log.d("FilterCreator","addFaceEffect CoffeeDog noseTexture: ${PointFilter.noseTexture}")
                                    return@forEach
                                }
                                paryModel.frames.forEachIndexed { index, framePath ->
                                    when (index) { //第一张纹理为earTexture1 其余为earTexture2
                                        0 -> {
                                            PointFilter.earTexture1 =
                                                faceEffectModel.getResourceFilePath(framePath)
                                            Log.d("FilterCreator","addFaceEffect CoffeeDog earTexture1: ${PointFilter.earTexture1}")
                                        }
                                        else -> {
                                            PointFilter.earTexture2 =
                                                faceEffectModel.getResourceFilePath(framePath)
                                            Log.d("FilterCreator","addFaceEffect CoffeeDog earTexture2: ${PointFilter.earTexture2}")
                                        }

                                    }

                                }
                            }

                        }
                    }
                    "full" -> {
                        FullBodyFilter().apply {
                            FullBodyFilter.setTexture(
                                model.primary?.firstOrNull()?.frames?.firstOrNull()
                                    ?.let { faceEffectModel.getResourceFilePath(it) }
                            )
                        }
                    }

                    else -> GPUImageFilter()
                }
            }.getOrElse {
                it.printStackTrace()
                GPUImageFilter()
            }
        }
    }
    filter?.let(filters::add)


}

/**
 * This is a depth-first search that returns the first EffectFilter found. A null filter, or any
 * filter that is neither an EffectFilter nor a group, gives null.
 */
private fun findFaceFilter(baseFilter: GPUImageFilter?): EffectFilter? = when (baseFilter) {
    null -> null
    is EffectFilter -> baseFilter
    is GPUImageFilterGroup -> baseFilter.n().firstNotNullOfOrNull { findFaceFilter(it) }
    else -> null
}
