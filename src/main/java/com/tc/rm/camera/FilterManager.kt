/*
 * Builds GPUImage filter chains for a camera from a JSON config that comes either from a readable
 * path (a file, or else an app asset) or from a CameraSourceHelper. Every route parses the text
 * into a CameraConfig and passes it to createFilterByMap. That method turns the config's list of
 * item lists into an outer GPUImageFilterGroup holding one inner group per list. Before that,
 * loadExtraData derives a per-device tuning object from the device brand, the SoC model and a
 * base-line file, and the result is attached to every filter created. Building a chain can also
 * write the helper's paletteFilter and CameraViewModel.adaptedPhone.
 */
package com.tc.rm.camera

import ai.tc.core.util.CommonUtil
import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tc.gpuimage.GpuContext
import com.tc.gpuimage.filter.FilterMapping
import com.tc.gpuimage.filter.PaletteFilter
import com.tc.gpuimage.model.CameraConfig
import com.tc.rm.model.CameraModel
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.charset.Charset
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

/**
 * Keeps no fields of its own; the only state it changes lives on the CameraSourceHelper passed in
 * and on CameraViewModel.
 */
object FilterManager {

    /**
     * Returns null when the camera has no resource, so callers must handle a missing chain;
     * isPreview is passed through to decide which config items are skipped.
     */
    fun createFilterByCamera(camera: CameraModel, isPreview: Boolean = true): GPUImageFilterGroup? {
        // Normal cameras get a single pass-through GPUImageFilter and never read any config.
        return if (camera.isNormal) {
            val renders = buildList {
                add(GPUImageFilter())
            }
            GPUImageFilterGroup(renders).apply {
                // Uses the same final-texture flag as the outer group built in createFilterByMap,
                // so both kinds of chain are handled the same way downstream.
                setNeedFinalTexureOut(false)
            }
        } else if (!hasFilterRes(camera)) {
            null
        } else if (!camera.hasResource()) {
            null
        } else {
            createFilterByName(camera.cacheResourcePathData, isPreview)
        }
    }

    /**
     * Kept as a separate hook; today it returns exactly camera.hasResource().
     */
    fun hasFilterRes(camera: CameraModel): Boolean {
        return camera.hasResource()
    }

    /**
     * Reads "<path>/config.json" through loadString, so the path may be a real file location or an
     * asset-relative one. The same path then becomes the root prefix for the item resources in
     * createFilterByMap. An unreadable config gives "" and therefore null.
     */
    fun createFilterByName(
        path: String,
        isPreview: Boolean = true,
        cameraSourceHelper: CameraSourceHelper? = null,
        isPreviewCamera: Boolean = false
    ): GPUImageFilterGroup? {
        return createFilterByJson(
            path,
            loadString(
                "${path}/config.json",
                GpuContext.instance.context
            ),
            isPreview,
            cameraSourceHelper,
            isPreviewCamera
        )
    }

    /**
     * A null helper, or a non-asset helper whose getConfig() is null or empty, yields null. Asset
     * cameras load "filter/<code>" from the bundled assets; other cameras parse the helper's
     * config string and use its filePath as the resource root.
     */
    fun createFilterBySource(
        cameraSourceHelper: CameraSourceHelper?,
        isPreview: Boolean = true,
        isPreviewCamera: Boolean = false
    ): GPUImageFilterGroup? {
        if (cameraSourceHelper?.camera?.asset == true) {
            return createFilterByName("filter/${cameraSourceHelper.camera.code}", isPreview, cameraSourceHelper, isPreviewCamera)
        } else {
            val json = cameraSourceHelper?.getConfig()
            if (json.isNullOrEmpty()) {
                return null
            }
            val cameraConfig: CameraConfig? = JSON.parseObject(json, CameraConfig::class.java)
            return createFilterByMap(cameraSourceHelper?.filePath!!, cameraConfig, isPreview, cameraSourceHelper, isPreviewCamera)
        }
    }

    /**
     * A null or empty config string returns null before any parsing happens.
     */
    fun createFilterByJson(
        path: String,
        filterString: String?,
        isPreview: Boolean,
        cameraSourceHelper: CameraSourceHelper? = null,
        isPreviewCamera: Boolean = false
    ): GPUImageFilterGroup? {
        if (filterString.isNullOrEmpty()) {
            return null
        } else {
            val cameraConfig: CameraConfig? = JSON.parseObject(filterString, CameraConfig::class.java)
            return createFilterByMap(path, cameraConfig, isPreview, cameraSourceHelper, isPreviewCamera)
        }
    }

    /**
     * filterName is the root directory that prefixes each resource path. The method returns null
     * only when the config or its filters list is null. Otherwise it returns a group even if every
     * item was dropped. Example: filters [[A, B], [C]] with B marked is_real_preview=false and
     * isPreview=true gives inner groups [A] and [C]. A starts the first group, and that group
     * starts the outer chain.
     */
    fun createFilterByMap(
        filterName: String,
        filter: CameraConfig?,
        isPreview: Boolean,
        cameraSourceHelper: CameraSourceHelper? = null,
        isPreviewCamera: Boolean = false
    ): GPUImageFilterGroup? {
        filter?.filters?.let {
            // Any failure while loading the tuning data is swallowed, so the filters are still
            // built, just with null extraData.
            var extraData: JSONObject? = null
            try {
                extraData = loadExtraData(cameraSourceHelper, filterName)
            } catch (e: Throwable) {

            }
            val filterGroup: MutableList<GPUImageFilter> = ArrayList<GPUImageFilter>()
            // Each inner list becomes one GPUImageFilterGroup. A group whose items were all skipped or
            // unmapped is dropped.
            it.forEach { group ->
                val filters = mutableListOf<GPUImageFilter>()
                group.forEach { filterItem ->
                    if (!(filterItem.is_real_preview == false && isPreview)) {
                        val resource = filterItem.resource
                        resource?.assets?.let { list ->
                            if (list.isNotEmpty()) {
                                val localAssets = mutableListOf<String>()
                                for (str in resource.assets!!) {
                                    if (cameraSourceHelper?.camera?.asset == true) {
                                        localAssets.add("file:///android_asset/${filterName}/${str}")
                                    } else {
                                        localAssets.add("${filterName}/${str}")
                                    }
                                }
                                resource.localAssets = localAssets
                            }
                        }
                        // The same root, with the android_asset prefix only for asset cameras,
                        // goes into the item's parameters under "filter_config_local_root_path".
                        // This happens only when the parameter map is not null.
                        if (cameraSourceHelper?.camera?.asset == true) {
                            filterItem.parameter?.put(
                                "filter_config_local_root_path",
                                "file:///android_asset/${filterName}"
                            )
                        } else {
                            filterItem.parameter?.put("filter_config_local_root_path", filterName)
                        }
                        var paletteFilter: PaletteFilter? = null
                        var lutData: JSONObject? = null
                        // The palette path is tried only for items named LutFilter (ignoring case)
                        // and only when the helper asks for palette filters. The helper supplies
                        // the LUT data by the item's filterkey.
                        if (cameraSourceHelper != null
                            && cameraSourceHelper.needCreatePaletteFilter()
                            && filterItem.name.equals("LutFilter", true)
                        ) {
                            lutData = cameraSourceHelper.getPaletteLut(filterItem.filterkey)
                        }
                        // When no LUT data comes back, paletteFilter stays null and the item falls
                        // through to the generic FilterMapping path below.
                        if (cameraSourceHelper != null && lutData != null) {
                            paletteFilter = PaletteFilter()
                            paletteFilter.setLoadInterface(cameraSourceHelper)
                            paletteFilter.setExtraData(extraData)

                            // The first filter added to an inner list is marked as the start of
                            // that chain; later ones are not.
                            if (filters.isEmpty()) {
                                paletteFilter.setIsChainFirst(true)
                            }
                            filters.add(paletteFilter)
                            paletteFilter.injectParams(filterItem.parameter)
                            if (resource != null) {
                                paletteFilter.injectResource(
                                    resource.random ?: false,
                                    resource.localAssets
                                )
                            }
                            val paletteItemData = cameraSourceHelper.getPaletteItemData(filterItem.filterkey)
                            paletteFilter.applyPalette(lutData, paletteItemData)
                            // The helper keeps a reference to the palette filter it created; if a
                            // config holds several palette items, the last one built is the one
                            // stored.
                            cameraSourceHelper.paletteFilter = paletteFilter
                        }

                        if (paletteFilter == null) {
                            // Names that FilterMapping cannot map return null, and such items are
                            // dropped without a placeholder.
                            val render = FilterMapping.createFilter(filterItem.name)
                            if (render != null) {
                                render.setLoadInterface(cameraSourceHelper)
                                render.setExtraData(extraData)

                                if (filters.isEmpty()) {
                                    render.setIsChainFirst(true)
                                }
                                filters.add(render)
                                render.injectParams(filterItem.parameter)
                                if (resource != null) {
                                    render.injectResource(
                                        resource.random ?: false,
                                        resource.localAssets
                                    )
                                }
                            }
                        }
                    }
                }
                // Inner lists that end up empty add no group. The first group kept, not
                // necessarily the first list in the config, is marked as the start of the outer
                // chain.
                if (filters.isNotEmpty()) {
                    val filterGroupRender =
                        GPUImageFilterGroup(filters)
                    if (filterGroup.isEmpty()) {
                        filterGroupRender.setIsChainFirst(true)
                    }
                    filterGroupRender.setLoadInterface(cameraSourceHelper)
                    filterGroupRender.setExtraData(extraData)
                    filterGroup.add(filterGroupRender)
                }
            }
            // The outer group gets the same helper and extraData as its children and has the
            // final-texture flag turned off.
            return GPUImageFilterGroup(filterGroup).apply {
                setLoadInterface(cameraSourceHelper)
                setExtraData(extraData)
                setNeedFinalTexureOut(false)
            }
        }
        // Reached only when the config or its filters list is null.
        return null
    }

    /**
     * Builds tuning values in four steps: read a brand file or extra_other.json; take the entry
     * for the SoC model or "default_extra"; read base_line.json and pick a level; add back and
     * front deltas for exposure, saturation, contrast, high and shadow. Returns null as soon as
     * any step finds nothing. The helper may be null; for a non-asset camera that means nothing is
     * read and the result is null.
     */
    fun loadExtraData(
        cameraSourceHelper: CameraSourceHelper? = null,
        filterName: String
    ): JSONObject? {
        // A null or empty brand gives an empty string, which skips the brand file lookup entirely;
        // extraJson then stays null and the method returns null.
        val silicon = if (android.os.Build.BRAND?.lowercase().isNullOrEmpty()) {
            ""
        } else android.os.Build.BRAND!!.lowercase()
        var extraJson: JSONObject? = null

        if (!silicon.isNullOrEmpty()) {
            // Only the file name differs from the generic branch below; the fallback to
            // extra_other.json and the parsing are identical.
            if (silicon.equals("oneplus", ignoreCase = true)) {//一加的规则和oppo一样
                // Asset cameras read text through loadString, where "" means missing. Other
                // cameras read bytes from the helper, where null means missing, and decode them as
                // UTF-8.
                extraJson = if (cameraSourceHelper?.camera?.asset == true) {
                    val dataStr = "${filterName}/extra_oppo.json"
                    var extraStr: String? = ""
                    extraStr =
                        loadString(dataStr, GpuContext.instance.context)
                    // The fallback runs when the brand file is missing or empty, because
                    // loadString returns "" on failure.
                    if (extraStr.isEmpty()) {
                        extraStr = loadString(
                            "${filterName}/extra_other.json",
                            GpuContext.instance.context
                        )
                    }
                    if (extraStr.isNotEmpty()) {
                        try {
                            JSON.parseObject(extraStr)
                        } catch (e: Throwable) {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    var data = cameraSourceHelper
                        ?.getByte("${filterName}/extra_oppo.json")
                    var extraStr: String? = ""
                    // Here the fallback runs only when getByte returns null; an empty byte array
                    // is still parsed.
                    if (data == null) {
                        data = cameraSourceHelper?.getByte(
                            "${filterName}/extra_other.json"
                        )
                    }
                    if (data != null) {
                        try {
                            val cs = Charset.forName("UTF-8")
                            extraStr = String(data, cs)
                            JSON.parseObject(extraStr)
                        } catch (e: Throwable) {
                            null
                        }
                    } else {
                        null
                    }
                }
            } else {
                extraJson = if (cameraSourceHelper?.camera?.asset == true) {
                    // The file name comes from the lowercased brand, for example brand "abc" gives
                    // "extra_abc.json".
                    val dataStr = "${filterName}/extra_${silicon}.json"
                    var extraStr = ""
                    extraStr = loadString(dataStr, GpuContext.instance.context)
                    if (extraStr.isEmpty()) {
                        extraStr = loadString(
                            "${filterName}/extra_other.json",
                            GpuContext.instance.context
                        )
                    }
                    if (extraStr?.isNotEmpty() == true) {
                        try {
                            JSON.parseObject(extraStr)
                        } catch (e: Throwable) {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    var data: ByteArray? =
                        cameraSourceHelper?.getByte("${filterName}/extra_${silicon}.json")
                    var extraStr = ""
                    if (data == null) {
                        data = cameraSourceHelper?.getByte(
                            "${filterName}/extra_other.json"
                        )
                    }
                    if (data != null) {
                        try {
                            val cs = Charset.forName("UTF-8")
                            extraStr = String(data, cs)
                            JSON.parseObject(extraStr)
                        } catch (e: Throwable) {
                            null
                        }
                    } else {
                        null
                    }
                }
            }
        }

        // The lowercased SoC model is the key into the extra object; getJSONObject gives null when
        // that key is missing.
        val socModelStr = CommonUtil.getSocModel().lowercase()
        val brandJson: JSONObject? = if (!socModelStr.isNullOrEmpty()) {
            extraJson?.getJSONObject(socModelStr.lowercase())
        } else {
            null
        }
        // adaptedPhone is set only when a SoC-specific entry exists, not for "default_extra". It
        // stays set even if the base-line lookup below makes the method return null.
        val ret = brandJson?.apply {
            CameraViewModel.adaptedPhone = true
        } ?: extraJson?.getJSONObject("default_extra")
        ret ?: return null

        var baseLineJson: JSONObject? = null

        // Reads base_line.json the same two ways as the extra file, but with no fallback file.
        baseLineJson = if (cameraSourceHelper?.camera?.asset == true) {
            val baseLineStr = loadString("${filterName}/base_line.json", GpuContext.instance.context)
            if (baseLineStr?.isNotEmpty() == true) {
                try {
                    JSON.parseObject(baseLineStr)
                } catch (e: Throwable) {
                    null
                }
            } else {
                null
            }
        } else {
            val data = cameraSourceHelper?.getByte("${filterName}/base_line.json")
            if (data != null) {
                try {
                    val cs = Charset.forName("UTF-8")
                    val baseLineStr = String(data, cs)
                    JSON.parseObject(baseLineStr)
                } catch (e: Throwable) {
                    null
                }
            } else {
                null
            }
        }

        baseLineJson ?: return null

        // The chosen entry's "baseLine" string names the level in base_line.json; a missing or
        // empty value selects level "0".
        val level = ret.getString("baseLine")
        val baseLine = baseLineJson.getJSONObject(
            if (level.isNullOrEmpty()) {
                "0"
            } else {
                level
            }
        )
        baseLine ?: return null

        // getFloatValue gives 0 for absent keys, so a missing base value counts as 0.
        val baseLineExposureBack: Float = baseLine.getFloatValue("exposure")
        val baseLineExposureFront: Float = baseLine.getFloatValue("front_exposure")
        val baseLineSaturationBack: Float = baseLine.getFloatValue("saturation")
        val baseLineSaturationFront: Float = baseLine.getFloatValue("front_saturation")
        val baseLineContrastBack: Float = baseLine.getFloatValue("contrast")
        val baseLineContrastFront: Float = baseLine.getFloatValue("front_contrast")
        val baseLineHighBack: Float = baseLine.getFloatValue("high")
        val baseLineHighFront: Float = baseLine.getFloatValue("front_high")
        val baseLineShadowBack: Float = baseLine.getFloatValue("shadow")
        val baseLineShadowFront: Float = baseLine.getFloatValue("front_shadow")

        var adaptExposureBack = baseLineExposureBack
        var adaptExposureFront = baseLineExposureFront
        var adaptSaturationBack = baseLineSaturationBack
        var adaptSaturationFront = baseLineSaturationFront
        var adaptContrastBack = baseLineContrastBack
        var adaptContrastFront = baseLineContrastFront
        var adaptHighBack = baseLineHighBack
        var adaptHighFront = baseLineHighFront
        var adaptShadowBack = baseLineShadowBack
        var adaptShadowFront = baseLineShadowFront

        // Each section adds its deltas to the base values. Example: base exposure 0.2 and section
        // {back: 0.1, front: -0.05} give exposure_back 0.3 and exposure_front 0.15, where front
        // starts from the base front_exposure. An absent section leaves both base values
        // unchanged.
        ret.getJSONObject("exposure")?.apply {
            adaptExposureBack += getFloatValue("back")
            adaptExposureFront += getFloatValue("front")
        }
        ret.getJSONObject("saturation")?.apply {
            adaptSaturationBack += getFloatValue("back")
            adaptSaturationFront += getFloatValue("front")
        }
        ret.getJSONObject("contrast")?.apply {
            adaptContrastBack += getFloatValue("back")
            adaptContrastFront += getFloatValue("front")
        }
        ret.getJSONObject("high")?.apply {
            adaptHighBack += getFloatValue("back")
            adaptHighFront += getFloatValue("front")
        }
        ret.getJSONObject("shadow")?.apply {
            adaptShadowBack += getFloatValue("back")
            adaptShadowFront += getFloatValue("front")
        }

        // The result is a flat object with "<name>_back" and "<name>_front" keys; it is passed to
        // each filter through setExtraData.
        val adaptExtra = JSONObject()
        adaptExtra["exposure_back"] = adaptExposureBack
        adaptExtra["exposure_front"] = adaptExposureFront
        adaptExtra["saturation_back"] = adaptSaturationBack
        adaptExtra["saturation_front"] = adaptSaturationFront
        adaptExtra["contrast_back"] = adaptContrastBack
        adaptExtra["contrast_front"] = adaptContrastFront
        adaptExtra["high_back"] = adaptHighBack
        adaptExtra["high_front"] = adaptHighFront
        adaptExtra["shadow_back"] = adaptShadowBack
        adaptExtra["shadow_front"] = adaptShadowFront

        return adaptExtra
    }

    /**
     * Returns "" for a null or empty path or on any read error, and callers treat "" as not found.
     * When no file exists at the given path, the path is opened from the app assets; otherwise the
     * file is read directly.
     */
    fun loadString(str: String?, context: Context): String {
        if (str.isNullOrEmpty()) {
            return ""
        }
        var resourceStr: String = ""

        if (!File(str).exists()) {
            try {
                val inputStream: InputStream = context.assets.open(str)
                resourceStr = GPUImageFilter.convertStreamToString(inputStream)
                inputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val inputStream: InputStream =
                    FileInputStream(File(str.replace("file:///android_asset/", "")))
                resourceStr = GPUImageFilter.convertStreamToString(inputStream)
                inputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return resourceStr
    }
}
