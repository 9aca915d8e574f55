/*
 * Builds the effect and splice option lists for the camera screen and keeps per-camera template
 * settings in preferences. The effect list is a fixed "clear" entry followed by entries parsed
 * from a JSON asset. The splice list is parsed with Gson from an online parameter, or from an
 * asset when that parameter is missing or fails to parse. Both lists are filled once, when the
 * lazily created shared instance is built.
 */
package com.tc.rm.camera

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tc.gpuimage.GpuContext
import com.tc.rm.model.CameraModel
import com.tc.rm.model.EffectCameraModel
import com.tc.rm.model.SpliceModel
import com.tc.rm.util.OnlineParams
import com.tc.rm.util.PrefsUtil
import jp.co.cyberagent.android.gpuimage.filter.TemperatureColorFilter

class CameraOptionHelper {

    val typeList = ArrayList<EffectCameraModel>().apply {
        // This entry always sits at index 0, ahead of every asset entry.
        add(EffectCameraModel("0", "清除全部", "clear", 0f, 0, "", "", "", null))
        val cLists = ArrayList<EffectCameraModel>()
        cLists.addAll(getLocalEffectList())
        addAll(cLists)
    }

    val spliceList = ArrayList<SpliceModel>().apply {
        val onlineList = ArrayList<SpliceModel>()
        val spliceListFromNet = OnlineParams.getParam("splice_lists")
        // Falls back to the bundled asset list when the online value is missing or unparsable
        if (spliceListFromNet.isNullOrEmpty()) {
            onlineList.addAll(getLocalSpliceList())
        } else {
            try {
                onlineList.addAll(
                    Gson().fromJson<List<SpliceModel>>(
                        spliceListFromNet, object : TypeToken<List<SpliceModel>>() {}.type
                    ).toMutableList()
                )
            } catch (e: Exception) {
                onlineList.addAll(getLocalSpliceList())
            }
        }
        addAll(onlineList)
    }

    private fun getLocalEffectList(): List<EffectCameraModel> {
        val response =
            GpuContext.instance.context.assets.open("local_effect_ison.json")
        val json = response.bufferedReader().use { it.readText() }
        val type = object : TypeToken<List<EffectCameraModel>>() {}.type
        val data: List<EffectCameraModel> = Gson().fromJson(json, type)
        return data.toMutableList()
    }

    private fun getLocalSpliceList(): List<SpliceModel> {
        val response =
            GpuContext.instance.context.assets.open("local_splice_ison.json")
        val json = response.bufferedReader().use { it.readText() }
        val type = object : TypeToken<List<SpliceModel>>() {}.type
        val data: List<SpliceModel> = Gson().fromJson(json, type)
        return data.toMutableList()
    }

    companion object {

        /**
         * Created on first access; lazy's default mode synchronizes, so concurrent first readers
         * share one instance.
         */
        val instance: CameraOptionHelper by lazy { CameraOptionHelper() }
    }


    /**
     * The key embeds the camera code, e.g. code "abc" reads "camera_template_model_abc"; a null
     * model or absent key gives 0.
     */
    fun getTemplateModel(model: CameraModel?): Int {
        return model?.let {
            PrefsUtil.getInt("camera_template_model_${model.code}", 0)
        } ?: let {
            0
        }
    }

    /**
     * A null model or absent key yields TemperatureColorFilter.DEFAULT_TEMPERATURE.
     */
    fun getTemplateValue(model: CameraModel?): Float {
        return model?.let {
            PrefsUtil.getFloat("camera_template_value_${model.code}", TemperatureColorFilter.DEFAULT_TEMPERATURE)
        } ?: let {
            TemperatureColorFilter.DEFAULT_TEMPERATURE
        }
    }


    /**
     * Must build the same key string that getTemplateModel reads, or stored values are never
     * found.
     */
    fun setTemplateModel(camera: CameraModel, model: Int) {
        PrefsUtil.putInt("camera_template_model_${camera.code}", model)
    }

    fun setTemplateValue(camera: CameraModel, value: Float) {
        PrefsUtil.putFloat("camera_template_value_${camera.code}", value)
    }
}
