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
import com.tc.gpuimage.filter.LightFilter
import com.tc.gpuimage.filter.PointFilter
import com.tc.gpuimage.filter.RatioFilter
import com.tc.gpuimage.filter.SnowLiveFilter
import com.tc.gpuimage.filter.TimeStampConcatFilter
import com.tc.rm.CameraViewModelHolder
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.camera.pop.time.TimerHelper
import com.tc.rm.model.CameraModel
import com.tc.rm.util.CameraProvider
import jp.co.cyberagent.android.gpuimage.filter.TemperatureColorFilter
import jp.co.cyberagent.android.gpuimage.filter.c3
import jp.co.cyberagent.android.gpuimage.filter.m0
import jp.co.cyberagent.android.gpuimage.filter.n0
import jp.co.cyberagent.android.gpuimage.filter.o0
import jp.co.cyberagent.android.gpuimage.filter.y2

class FilterCreator {

    var ratioName: String = ""

    var filter: m0? = null
    var faceFilter: m0? = null
    var cameraSource: CameraSourceHelper? = null

    /**
     * 查找 CatPointFilter 的辅助函数
     */
    private fun findBlackCatFilter(filter: m0): CatPointFilter? {
        // Unlike the other two finders, this one takes a non-null filter. Callers must check for
        // null first.
        if (filter is CatPointFilter) {
            return filter
        } else if (filter is n0) {
            return findBlackCatFilterInList(filter.n())
        }
        return null
    }

    /**
     * 在列表中递归查找 CatPointFilter
     */
    private fun findBlackCatFilterInList(filters: List<m0>): CatPointFilter? {
        // Depth-first search through nested n0 groups. The first match wins, so a second
        // CatPointFilter deeper in the tree is never found.
        for (f in filters) {
            if (f is CatPointFilter) {
                return f
            } else if (f is n0) {
                val result = findBlackCatFilterInList(f.n())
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
    private fun findCoffeeDogFilter(filter: m0?): PointFilter? {
        if (filter == null) {
            return null
        }
        if (filter is PointFilter) {
            return filter
        } else if (filter is n0) {
            return findCoffeeDogFilterInList(filter.n())
        }
        return null
    }

    /**
     * 在列表中递归查找 PointFilter
     */
    private fun findCoffeeDogFilterInList(filters: List<m0>): PointFilter? {
        for (f in filters) {
            if (f is PointFilter) {
                return f
            } else if (f is n0) {
                val result = findCoffeeDogFilterInList(f.n())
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
    private fun findProFace3DFilter(filter: m0?): FullBodyFilter? {
        if (filter == null) {
            return null
        }
        if (filter is FullBodyFilter) {
            return filter
        } else if (filter is n0) {
            return findProFace3DFilterInList(filter.n())
        }
        return null
    }

    /**
     * 在列表中递归查找 FullBodyFilter
     */
    private fun findProFace3DFilterInList(filters: List<m0>): FullBodyFilter? {
        for (f in filters) {
            if (f is FullBodyFilter) {
                return f
            } else if (f is n0) {
                val result = findProFace3DFilterInList(f.n())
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
    private fun syncBlackCatFilterState(previewFilter: m0?, takeFilters: List<m0>) {
        // Only one kind of filter is synced, checked in this order: CatPointFilter, then
        // FullBodyFilter, then PointFilter. If the preview has a CatPointFilter but the take list
        // has none, nothing is copied and the other kinds are not tried.
        if (previewFilter == null) return

        // 首先尝试查找 CatPointFilter
        val blackCatFilter = findBlackCatFilter(previewFilter)
        if (blackCatFilter != null) {
            val takeBlackCatFilter = findBlackCatFilterInList(takeFilters)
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
        var name = model.code ?: "normal"
        // A child camera's code takes precedence. If the child exists but its code is null, the
        // result is "normal" even when the parent has a code.
        if (model.childCamera != null) {
            name = model.childCamera?.code ?: "normal"
        }
        return name;
    }

    fun getFilterData(isFront: Boolean, source: CameraSourceHelper?): JSONObject {
        val provider = CameraProvider
        // These keys and defaults (0, 1, 0) must match the ones read in getTakeFilters, or the
        // saved data will not describe the filters actually applied.
        val exposure = provider.getFloat("camera_menu_light_value_f", 0F)
        val contrast = provider.getFloat("camera_menu_contrast_value_f", 1F)
        val saturation = provider.getFloat("camera_menu_saturation_value_f", 0F)
        val cameraOption by lazy { CameraOptionHelper.instance }
        val item = JSONObject()
        item["exposure"] = exposure
        item["contrast"] = contrast
        item["saturation"] = saturation
        item["templateModel"] = cameraOption.getTemplateModel(source?.camera)
        item["setTemperature"] = cameraOption.getTemplateValue(source?.camera)
        item["faceEffectId"] = faceFilter?.effectId
        item["effectId"] = filter?.effectId
        item["isFront"] = isFront

        // 如果存在调色，则添加调色数据
        if (source != null && source.isPalette) {
            source.paletteFilter?.let {
                val data = source.getPaletteItemData("")
                item["color"] = data["color"]
                item["light"] = data["light"]
            }
        }

        return item
    }

    fun getTakeFilters(isFront: Boolean = false): m0 {
        val provider = CameraProvider
        val value: Float = provider.getFloat("camera_menu_light_value_f", 0F)
        val cameraOption by lazy { CameraOptionHelper.instance }

        // This local shadows the field. It holds the built filter, while this.cameraSource (the
        // helper) is still used below for the colour temperature settings.
        val cameraSource = FilterManager.createFilterBySource(this.cameraSource, isFront, false)

        // List order is the order the filters are handed to o0: light, contrast, saturation, face,
        // source filters, temperature, effect, then a plain m0 last.
        val list = mutableListOf<m0>()

        // 加入亮度滤镜
        val hardLight = LightFilter()

        hardLight.adjust(value, 2f, -2f)

        list.add(hardLight)

        // 加入对比度
        val customizeContrast =
            provider.getFloat("camera_menu_contrast_value_f", 1F)
        val contrastFilter: c3 = c3()
        contrastFilter.j(customizeContrast)
        list.add(contrastFilter)

        // 加入饱和度
        val customizeSaturation =
            provider.getFloat("camera_menu_saturation_value_f", 0F)
        val saturationFilter: y2 = y2()
        saturationFilter.l(customizeSaturation)
        list.add(saturationFilter)

        //添加人脸滤镜
        addFaceEffect(list, faceFilter)

        // The children of the built filter are spliced into the list, not the group itself.
        cameraSource?.n()?.let {
            list.addAll(it)
        }

        // 色温滤镜
        val temperatureFilter = TemperatureColorFilter()

        // The flag is true only when the template model equals 1.
        temperatureFilter.z(cameraOption.getTemplateModel(this.cameraSource?.camera) == 1)
        temperatureFilter.A(cameraOption.getTemplateValue(this.cameraSource?.camera))
        list.add(temperatureFilter)

        // 特效
        val currentEffect = provider.getCurrentEffect()
        val effect = currentEffect?.filter

        // snow_live 特效处理
        if (currentEffect?.type == "snow_live" && isFront) {
            val retriever = MediaMetadataRetriever()

            // 从配置中获取 effectPath（assets 路径或文件系统路径）
            val effectPath = provider.getCurrentEffect()?.effectPath
            // This reads the filter field set by setResource, not currentEffect.filter.
            val timeSeconds = (filter as SnowLiveFilter).timeSeconds

            // Paths starting with "camera" are opened from the app assets. Anything else is passed
            // to the retriever as a filesystem path.
            if (effectPath!!.startsWith("camera")) {
                try {
                    val assetFileDescriptor: AssetFileDescriptor =
                        GpuContext.instance.context.assets.openFd(effectPath)

                    val fileDescriptor = assetFileDescriptor.fileDescriptor
                    val startOffset = assetFileDescriptor.startOffset
                    val length = assetFileDescriptor.length

                    retriever.setDataSource(fileDescriptor, startOffset, length)
                    assetFileDescriptor.close()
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
                    // After logging, the error is rethrown, so getTakeFilters fails instead of
                    // building a chain without the frame.
                    throw e
                }
            } else {
                Log.d("SnowLiveFilter", "Loading video from path: $effectPath")
                // 否则使用路径
                retriever.setDataSource(effectPath)
            }

            retriever.extractMetadata(32)

            // 获取 timeSeconds 时间点的帧
            // 参数是微秒，所以 timeSeconds * 1000 转换为微秒
            val bitmap: Bitmap? = retriever.getFrameAtTime(
                timeSeconds * 1000L,
                MediaMetadataRetriever.OPTION_CLOSEST
            )

            retriever.release()

            // 创建 FlashFilter 并设置指定时间帧的 bitmap (不使用缓存)
            val flashFilter = FlashFilter()
            // The FlashFilter is added even without a frame; opacity is then left unset. Opacity
            // maps a 0–100 value to 0–1, e.g. 60 gives 0.6.
            if (bitmap != null) {
                flashFilter.setBitmapAlways(bitmap)
                flashFilter.setOpacity(currentEffect.value / 100F)
            }
            list.add(flashFilter);

        } else {
            // 添加比例相关
            if (effect is RatioFilter) {
                val ratioFilter = effect
                // In landscape, 4:3 and 3:4 are swapped, while 16:9, 9:16 and 1:1 pass through
                // unchanged. A null or other ratio falls back to 1:1.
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
                    // In portrait the ratio name is passed as is, including null when no view
                    // model is available.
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
            effect?.let { list.add(it) }
        }

        // 加入最终效果
        list.add(m0())


        return o0(list).apply {
            setIsPreview(false)
            setNeedFinalTexureOut(true)
            needFinalTexureOut = false
        }
    }

    /**
     * Must be called before getTakeFilters or getFilterData, which read these three fields.
     */
    fun setResource(source: CameraSourceHelper?, effect: m0?, face: m0?) {
        filter = effect
        faceFilter = face
        cameraSource = source
    }
}
