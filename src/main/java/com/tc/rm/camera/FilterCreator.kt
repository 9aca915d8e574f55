/*
 * Builds the GPUImage filter chain used to render a captured photo from the camera's current
 * settings, and can rebuild the same kind of chain from a saved JSON snapshot. FilterCreator keeps
 * the preview's effect filter, face filter and source helper, which setResource stores.
 * getTakeFilters reads exposure, contrast and saturation from CameraProvider, then adds a face
 * filter, the source's filters, colour temperature, and either a snow_live frame, an effect or a
 * timestamp, with a plain GPUImageFilter last. getFilterData writes the same settings under the
 * keys that getFilterForPalette reads back. Face filters are rebuilt from a config file by
 * createFaceFilter, and state is copied into them from the matching preview filters.
 */
package com.tc.rm.camera

import ai.tc.core.BaseApp
import android.content.res.AssetFileDescriptor
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.tc.gpuimage.GpuContext
import com.tc.gpuimage.filter.CatPointFilter
import com.tc.gpuimage.filter.FullBodyFilter
import com.tc.gpuimage.filter.PointFilter
import com.tc.gpuimage.filter.RatioFilter
import com.tc.gpuimage.filter.SnowLiveFilter
import com.tc.gpuimage.filter.TimeStampConcatFilter
import com.tc.rm.CameraViewModelHolder
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.camera.pop.time.TimerHelper
import com.tc.rm.model.CameraModel
import com.tc.rm.util.CameraProvider
import com.tc.gpuimage.filter.EffectFilter
import com.tc.gpuimage.filter.ExposureFilter
import com.tc.rm.model.FaceEffectModel
import com.tc.rm.model.ResourceModel
import java.io.File
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.SaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.TemperatureColorFilter

/**
 * The three nullable fields are the only state that getFilterData and getTakeFilters share, and
 * setResource replaces them together. Call setResource before building a chain, or the face and
 * effect parts are left out.
 */
class FilterCreator {

    var ratioName: String = ""

    /**
     * getFilterData reads this effect filter's effectId, and the snow_live branch of
     * getTakeFilters reads its timeMillis.
     */
    var filter: GPUImageFilter? = null
    /**
     * This is the preview's face filter. It decides whether getTakeFilters adds a new face filter,
     * and it is the source of the state copied into that new filter.
     */
    var faceFilter: GPUImageFilter? = null
    /**
     * This helper supplies the camera for the colour temperature settings and is passed to
     * FilterManager to build the source filters.
     */
    var cameraSource: CameraSourceHelper? = null

    /**
     * 查找 CatPointFilter 的辅助函数
     */
    private fun findBlackCatFilter(filter: GPUImageFilter): CatPointFilter? {
        // Only a CatPointFilter itself or a group is searched. Any other filter type gives null.
        if (filter is CatPointFilter) {
            return filter
        } else if (filter is GPUImageFilterGroup) {
            return findBlackCatFilterInList(filter.filters)
        }
        return null
    }

    /**
     * 在列表中递归查找 CatPointFilter
     */
    private fun findBlackCatFilterInList(filters: List<GPUImageFilter>): CatPointFilter? {
        // Depth-first search through nested groups. The first match wins, so a second
        // CatPointFilter deeper in the tree is never found.
        for (f in filters) {
            if (f is CatPointFilter) {
                return f
            } else if (f is GPUImageFilterGroup) {
                val result = findBlackCatFilterInList(f.filters)
                if (result != null) {
                    return result
                }
            }
        }
        return null
    }

    /**
     * 查找 PointFilter 的辅助函数
     */
    private fun findCoffeeDogFilter(filter: GPUImageFilter?): PointFilter? {
        // Unlike findBlackCatFilter, this one accepts null and returns null for it.
        if (filter == null) {
            return null
        }
        if (filter is PointFilter) {
            return filter
        } else if (filter is GPUImageFilterGroup) {
            return findCoffeeDogFilterInList(filter.filters)
        }
        return null
    }

    /**
     * 在列表中递归查找 PointFilter
     */
    private fun findCoffeeDogFilterInList(filters: List<GPUImageFilter>): PointFilter? {
        // This is the same depth-first, first-match search as findBlackCatFilterInList, but for
        // PointFilter.
        for (f in filters) {
            if (f is PointFilter) {
                return f
            } else if (f is GPUImageFilterGroup) {
                val result = findCoffeeDogFilterInList(f.filters)
                if (result != null) {
                    return result
                }
            }
        }
        return null
    }

    /**
     * 查找 FullBodyFilter 的辅助函数
     */
    private fun findProFace3DFilter(filter: GPUImageFilter?): FullBodyFilter? {
        if (filter == null) {
            return null
        }
        if (filter is FullBodyFilter) {
            return filter
        } else if (filter is GPUImageFilterGroup) {
            return findProFace3DFilterInList(filter.filters)
        }
        return null
    }

    /**
     * 在列表中递归查找 FullBodyFilter
     */
    private fun findProFace3DFilterInList(filters: List<GPUImageFilter>): FullBodyFilter? {
        // This is the same depth-first, first-match search, but for FullBodyFilter.
        for (f in filters) {
            if (f is FullBodyFilter) {
                return f
            } else if (f is GPUImageFilterGroup) {
                val result = findProFace3DFilterInList(f.filters)
                if (result != null) {
                    return result
                }
            }
        }
        return null
    }

    /**
     * 统一的同步方法：处理所有特殊滤镜的同步
     * 支持 CatPointFilter、FullBodyFilter 和 PointFilter
     */
    private fun syncBlackCatFilterState(previewFilter: GPUImageFilter?, takeFilters: List<GPUImageFilter>) {
        if (previewFilter == null) return

        // 首先尝试查找 CatPointFilter
        val blackCatFilter = findBlackCatFilter(previewFilter)
        // Only one kind of filter is synced per call, checked in the order CatPointFilter,
        // FullBodyFilter, PointFilter. If the preview holds a CatPointFilter, any FullBodyFilter
        // or PointFilter it also holds is ignored.
        if (blackCatFilter != null) {
            val takeBlackCatFilter = findBlackCatFilterInList(takeFilters)
            // If the capture list has no filter of the same class, nothing is copied and the
            // method still returns.
            takeBlackCatFilter?.copyFrom(blackCatFilter)
            return
        }

        // 如果没有找到 CatPointFilter，尝试查找 FullBodyFilter
        val proFace3DFilter = findProFace3DFilter(previewFilter)
        if (proFace3DFilter != null) {
            val takeProFace3DFilter = findProFace3DFilterInList(takeFilters)
            takeProFace3DFilter?.copyFrom(proFace3DFilter)
            return
        }

        // 如果都没有找到，尝试查找 PointFilter
        val coffeeDogFilter = findCoffeeDogFilter(previewFilter)
        if (coffeeDogFilter != null) {
            val takeCoffeeDogFilter = findCoffeeDogFilterInList(takeFilters)
            takeCoffeeDogFilter?.copyFrom(coffeeDogFilter)
            return
        }
    }

    fun getCamera(): CameraModel {
        return CameraProvider.getCurrentCamera()
    }

    fun getCameraName(): String {
        val model = CameraProvider.getCurrentCamera()
        // A child camera's code replaces the parent's code. For example, parent code "a" with a
        // child whose code is null gives "normal", not "a".
        var name = model.code ?: "normal"
        if (model.childCamera != null) {
            name = model.childCamera?.code ?: "normal"
        }
        return name;
    }

    fun getFilterData(isFront: Boolean, source: CameraSourceHelper?): JSONObject {
        val provider = CameraProvider
        // These defaults (0, 1, 0) are the same ones getTakeFilters uses, so a snapshot and a live
        // chain agree when nothing was set.
        val exposure = provider.getFloat("camera_menu_light_value_f", 0F)
        val contrast = provider.getFloat("camera_menu_contrast_value_f", 1F)
        val saturation = provider.getFloat("camera_menu_saturation_value_f", 0F)
        // The lazy delegate fetches the helper only when the value is first read, at the
        // templateModel line.
        val cameraOption by lazy { CameraOptionHelper.instance }
        val item = JSONObject()
        item["exposure"] = exposure
        item["contrast"] = contrast
        item["saturation"] = saturation
        item["templateModel"] = cameraOption.getTemplateModel(source?.camera)
        item["setTemperature"] = cameraOption.getTemplateValue(source?.camera)
        // Both ids are null when setResource was given no face filter or no effect filter.
        item["faceEffectId"] = faceFilter?.effectId
        item["effectId"] = filter?.effectId
        item["isFront"] = isFront

        // 如果存在调色，则添加调色数据
        if (source != null && source.isPalette) {
            source.paletteFilter?.let {
                // Only the colour and light entries of the palette data go into the snapshot, and
                // only when a palette filter exists.
                val data = source.getPaletteItemData("")
                item["color"] = data["color"]
                item["light"] = data["light"]
            }
        }

        return item
    }

    /** isPreview leaves out the items a pack marks capture-only (is_real_preview false). */
    fun getTakeFilters(isFront: Boolean = false, isPreview: Boolean = false): GPUImageFilter {
        // The chain is built in this order: exposure, contrast, saturation, face filter, source
        // filters, temperature, then the snow_live frame or the timestamp/effect, then a
        // pass-through. Every call creates new filter objects, except the effect filter, which is
        // reused from CameraProvider.
        val provider = CameraProvider
        val value: Float = provider.getFloat("camera_menu_light_value_f", 0F)
        val cameraOption by lazy { CameraOptionHelper.instance }

        // This local shadows the field. It holds the built filter, while this.cameraSource (the
        // helper) is still used below for the colour temperature settings. A capture chain keeps
        // the items that are not drawn in the preview.
        val cameraSource = FilterManager.createFilterBySource(this.cameraSource, isPreview, false)

        // List order is the order the filters are handed to the group: light, contrast, saturation,
        // face, source filters, temperature, effect, then a plain GPUImageFilter last.
        val list = mutableListOf<GPUImageFilter>()

        // 加入亮度滤镜
        val hardLight = ExposureFilter()

        // getFilterForPalette passes the same two bounds, so both chains map the exposure value
        // the same way.
        hardLight.setExposure(value, 2f, -2f)

        list.add(hardLight)

        // 加入对比度
        val customizeContrast =
            provider.getFloat("camera_menu_contrast_value_f", 1F)
        val contrastFilter = GPUImageContrastFilter()
        contrastFilter.setContrast(customizeContrast)
        list.add(contrastFilter)

        // 加入饱和度
        val customizeSaturation =
            provider.getFloat("camera_menu_saturation_value_f", 0F)
        val saturationFilter = SaturationFilter()
        saturationFilter.setSaturation(customizeSaturation)
        list.add(saturationFilter)

        //添加人脸滤镜
        addFaceEffect(list, faceFilter)
        // The sync runs after addFaceEffect so that the new face filter is already in the list to
        // receive the preview's state. Swapping these two calls would leave nothing to copy into.
        syncBlackCatFilterState(faceFilter, list)

        // This uses the local group built by FilterManager, not the field, and adds nothing when
        // that group is null.
        cameraSource?.filters?.let {
            list.addAll(it)
        }

        // 色温滤镜
        val temperatureFilter = TemperatureColorFilter()

        // A template model value of 1 turns the template mode on. Any other value turns it off.
        temperatureFilter.setTemplateModel(cameraOption.getTemplateModel(this.cameraSource?.camera) == 1)
        temperatureFilter.setTemperature(cameraOption.getTemplateValue(this.cameraSource?.camera))
        list.add(temperatureFilter)

        // 特效
        val currentEffect = provider.getCurrentEffect()
        // The effect comes from CameraProvider's current effect, not from the filter field,
        // although the snow_live branch still reads the field.
        val effect = currentEffect?.filter

        // snow_live 特效处理
        if (currentEffect?.type == "snow_live" && isFront) {
            val retriever = MediaMetadataRetriever()
            val bitmap: Bitmap? = try {

                // 从配置中获取 effectPath（assets 路径或文件系统路径）
                val effectPath = provider.getCurrentEffect()?.effectPath
                // This branch expects the stored effect filter to be a SnowLiveFilter, and uses
                // its time to pick the video frame.
                val timeMillis = (filter as SnowLiveFilter).timeMillis

                // Paths that start with "camera" are opened as app assets through a file
                // descriptor. Any other path is passed to the retriever as a file path.
                if (effectPath!!.startsWith("camera")) {
                    try {
                        val assetFileDescriptor: AssetFileDescriptor =
                            GpuContext.instance.context.assets.openFd(effectPath)

                        val fileDescriptor = assetFileDescriptor.fileDescriptor
                        val startOffset = assetFileDescriptor.startOffset
                        val length = assetFileDescriptor.length

                        // The asset descriptor is closed as soon as setDataSource returns or
                        // fails. The retriever keeps using its own data source.
                        try {
                            retriever.setDataSource(fileDescriptor, startOffset, length)
                        } finally {
                            assetFileDescriptor.close()
                        }
                    } catch (e: Exception) {
                        Log.e("SnowLiveFilter", "Failed to load video: $effectPath", e)
                        // 尝试列出 assets 目录内容用于调试
                        try {
                            val assets = GpuContext.instance.context.assets.list("")
                            Log.d(
                                "SnowLiveFilter",
                                "Available assets: ${assets?.joinToString()}"
                            )
                        } catch (e2: Exception) {
                            // ignore
                        }
                        // Rethrowing leaves getTakeFilters with the original error. The assets
                        // listing above is only logged, and the outer finally still releases the
                        // retriever.
                        throw e
                    }
                } else {
                    Log.d("SnowLiveFilter", "Loading video from path: $effectPath")
                    // 否则使用路径
                    retriever.setDataSource(effectPath)
                }

                retriever.extractMetadata(32)

                // 获取 timeMillis 时间点的帧
                // 参数是微秒，所以 timeMillis * 1000 转换为微秒
                retriever.getFrameAtTime(
                    timeMillis * 1000L,
                    MediaMetadataRetriever.OPTION_CLOSEST
                )
            } finally {
                // The retriever is released whether the frame was read or an exception was thrown.
                retriever.release()
            }

            // 创建 FlashFilter 并设置指定时间帧的 bitmap (不使用缓存)
            val flashFilter = FlashFilter()
            // If no frame was returned, the FlashFilter is still added, but with no bitmap and no
            // opacity. Opacity is the effect value scaled down by 100, so a value of 60 gives 0.6.
            if (bitmap != null) {
                flashFilter.setBitmapAlways(bitmap)
                flashFilter.setOpacity(currentEffect.value / 100F)
            }
            // The snow_live path adds neither the effect filter nor a timestamp.
            list.add(flashFilter);

        } else {
            // 添加比例相关
            if (effect is RatioFilter) {
                val ratioFilter = effect
                // In landscape, 4:3 and 3:4 swap places, while 16:9, 9:16 and 1:1 stay the same. A
                // null or unlisted ratio falls back to 1:1.
                if (BaseApp.instance.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    val ratio = CameraViewModelHolder.getCurrentViewModel()?.ratio
                    when (ratio) {
                        RatioControl.RATIO_43 -> ratioFilter.setRatio(RatioControl.RATIO_34.name)
                        RatioControl.RATIO_169 -> ratioFilter.setRatio(RatioControl.RATIO_169.name)
                        RatioControl.RATIO_916 -> ratioFilter.setRatio(RatioControl.RATIO_916.name)
                        RatioControl.RATIO_11 -> ratioFilter.setRatio(RatioControl.RATIO_11.name)
                        RatioControl.RATIO_34 -> ratioFilter.setRatio(RatioControl.RATIO_43.name)
                        else -> ratioFilter.setRatio(RatioControl.RATIO_11.name)
                    }
                } else {
                    // In portrait, the view model's ratio name is passed unchanged, and is null
                    // when there is no view model.
                    val ratio = CameraViewModelHolder.getCurrentViewModel()?.ratio?.name
                    ratioFilter.setRatio(ratio)
                }
            } else {
                // 加入时间戳
                val timeStampFilter = TimeStampConcatFilter()
                // 更新时间戳
                TimerHelper.updateTimeStamp(timeStampFilter)
                list.add(timeStampFilter)
            }
            // The effect is added after the timestamp, so the timestamp is drawn before the effect
            // is applied.
            effect?.let { list.add(it) }
        }

        // 加入最终效果
        list.add(GPUImageFilter())


        // These group flags are the same ones getFilterForPalette sets.
        return GPUImageFilterGroup(list).apply {
            setIsPreview(false)
            setNeedFinalTexureOut(true)
        }
    }

    /**
     * Passing null for any argument clears that field. A later getTakeFilters call then skips the
     * face filter, or, for a null source, builds no source filters.
     */
    fun setResource(source: CameraSourceHelper?, effect: GPUImageFilter?, face: GPUImageFilter?) {
        filter = effect
        faceFilter = face
        cameraSource = source
    }
}

/**
 * 根据传入的cacheData参数获取输出用的filter
 */
fun getFilterForPalette(
    cameraSource: CameraSourceHelper? = null, cacheData: JSONObject, isPreview: Boolean = false,
    needTime: Boolean = false
): GPUImageFilter {
    // Unlike getTakeFilters, isPreview is passed through, and getTakeFilters forwards its
    // isPreview too. Both pass false as the third argument.
    val baseFilter = FilterManager.createFilterBySource(cameraSource, isPreview, false)

    val filters = arrayListOf<GPUImageFilter>();

    //曝光
    val initExposure = cacheData.getFloatValue("exposure")
    val exposureFilter = ExposureFilter()
    exposureFilter.setExposure(initExposure, 2f, -2f)
    filters.add(exposureFilter)
    //对比度
    val initContrast = cacheData.getFloatValue("contrast")
    val contrastFilter = GPUImageContrastFilter()
    // fastjson reads a missing key as 0, so contrast falls back to 1 explicitly. Exposure and
    // saturation simply use the 0 that a missing key gives.
    contrastFilter.setContrast(if (cacheData.containsKey("contrast")) initContrast else 1f)
    filters.add(contrastFilter)
    //饱和度
    val initSaturation = cacheData.getFloatValue("saturation")
    val saturationFilter = SaturationFilter()
    saturationFilter.setSaturation(initSaturation)
    filters.add(saturationFilter)
    //色温
    val initColorTemperature = cacheData.getIntValue("templateModel")
    val setTemperature = cacheData.getFloatValue("setTemperature")
    val colorTemperatureFilter = TemperatureColorFilter()
    // A missing templateModel reads as 0, which turns template mode off.
    colorTemperatureFilter.setTemplateModel(initColorTemperature == 1)
    colorTemperatureFilter.setTemperature(setTemperature)
    filters.add(colorTemperatureFilter)
    //时间
    if (needTime) {
        val filter = TimeStampConcatFilter()
        TimerHelper.updateTimeStamp(filter)
        filters.add(filter)
    }

    //脸部特效
    val faceServiceId = cacheData.getString("faceEffectId")
    // The face effect is matched by comparing the id's string form with the stored text. A null
    // list, a null or missing id, or no match leaves createFaceFilter with null, so no face filter
    // is added.
    val faceEffectModel = CameraProvider.getFaceEffectList()?.firstOrNull() { it.id.toString() == faceServiceId }
    val faceFilter = createFaceFilter(faceEffectModel)
    faceFilter?.let(filters::add)

    // Here the source filters come after temperature, timestamp and face filter. getTakeFilters
    // places them before temperature.
    baseFilter?.filters?.let { filters.addAll(it) };
    //全业务叠加
    val effectId = cacheData.getString("effectId")
    // Every type item is checked. A top-level id match adds that item's filter and skips its subs.
    // Otherwise, the first sub with that id adds its filter if it has one.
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

    val fg = GPUImageFilterGroup(filters)
    fg.setIsPreview(false) //强制识别为视频
    fg.setNeedFinalTexureOut(true) //强制FilterGroup按渲染得时机调用输出实时图片
    fg.isCameraFront = false
    return fg
}

/*加载人脸特效*/
private fun addFaceEffect(
    filters: MutableList<GPUImageFilter>,
    baseFilter: GPUImageFilter?,
    faceEffectModel: FaceEffectModel? = CameraProvider.getCurrentFaceEffect()
) {
    // A new face filter is only added when the preview filter contains an EffectFilter. The new
    // filter is built from the current face effect model, not taken from that EffectFilter.
    findFaceFilter(baseFilter) ?: return
    createFaceFilter(faceEffectModel)?.let(filters::add)


}

/**
 * This searches groups depth first and returns the first EffectFilter found.
 */
private fun findFaceFilter(baseFilter: GPUImageFilter?): EffectFilter? = when (baseFilter) {
    null -> null
    is EffectFilter -> baseFilter
    is GPUImageFilterGroup -> baseFilter.filters.firstNotNullOfOrNull { findFaceFilter(it) }
    else -> null
}

/**
 * Builds the face filter of a face effect from its config.json (a ResourceModel), or null without
 * an effect or config path.
 */
private fun createFaceFilter(faceEffectModel: FaceEffectModel?): GPUImageFilter? {
    val configFile = faceEffectModel?.configFilePath
    if (faceEffectModel == null || configFile == null) {
        return null
    }
    return File(configFile).let { f ->
        if (!f.exists()) {
            Log.e("CameraViewModel", "配置文件不存在: ${f.absolutePath}")
            return@let GPUImageFilter()
        }
        // A read or parse error prints the stack trace and falls back to a pass-through filter.
        runCatching {
            val jsonStr = f.readText();
            val model =
                com.google.gson.Gson().fromJson(jsonStr, ResourceModel::class.java)
                ?: return@let GPUImageFilter()
            // Any type other than point_cat, point or full gives a pass-through filter.
            when (model.type) {
                "point_cat" -> {
                    // Textures are set through CatPointFilter's class-level setters, not through
                    // the new instance.
                    CatPointFilter().apply {
                        model.primary?.forEach { paryModel ->
                            if (paryModel.kind == "mesh") {
                                //mesh类型单独配置
                                CatPointFilter.setTexture(
                                    faceEffectModel.getResourceFilePath(paryModel.frames.first())
                                )
                                // A mesh item only uses its first frame and skips the per-index
                                // assignments below.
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
                        // The class-level textures are cleared first, so textures from an earlier
                        // point effect do not carry over.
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
                        // Only the first frame of the first primary item is used. When there is
                        // none, null is passed as the texture.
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
