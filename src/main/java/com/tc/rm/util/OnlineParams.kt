/*
 * Caches server-delivered configuration strings in a multi-process MMKV store and offers typed
 * readers over them. loadParams runs loadConfig on an IO coroutine, which writes each key of a
 * successful response and then always recomputes imageMaxSize. The readers parse the cached JSON
 * on every call and fall back to fixed defaults when a key is absent or cannot be parsed. Until a
 * load succeeds, the readers see only values cached by an earlier run.
 */
package com.tc.rm.util

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.tc.rm.camera.widget.RatioHelper
import com.tc.rm.net.apiService
import com.tencent.mmkv.MMKV
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object OnlineParams {

    /**
     * Multi-process mode lets the app's other processes read the same cached values.
     */
    private val kvCache: MMKV = MMKV.mmkvWithID("online_params_cache", MMKV.MULTI_PROCESS_MODE)

    //参数更新通知
    val paramsLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Errors are swallowed here and in loadConfig, so a failed fetch leaves the previous cache
     * untouched.
     */
    fun loadParams() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                loadConfig()
            } catch (_: Throwable) {
            }
        }
    }

    fun getParam(key: String, defaultValue: String? = null): String? {
        return kvCache.decodeString(key, defaultValue)
    }

    /**
     * The default is handed to getParam, so it is parsed only when the key is absent; an empty or
     * non-object value yields null.
     */
    fun getJsonParam(key: String, defaultValue: String? = null): JSONObject? {
        val value = getParam(key, defaultValue)
        if (value.isNullOrEmpty()) {
            return null
        }
        return runCatching {
            JSON.parseObject(value)
        }.getOrNull()
    }

    fun getAdConfig(childKey: String, defaultValue: String? = null): JSONObject? {
        return getJsonConfig("ad_config_$childKey", defaultValue)
    }

    fun getJsonConfig(key: String, defaultValue: String? = null): JSONObject? {
        // An ad key (ad_config_*) with ad_config_new missing or disabled returns null, whatever is
        // cached under the key or given as default; other keys (vip_config, login_config) are read
        // whatever the ads flag says.
        if (!key.startsWith("ad_config_") || isAdEnabled(key)) {
            // No default is passed here, so defaultValue is also used when the cached value fails
            // to parse. For example, a cached value of "abc" gives null, and the default JSON is
            // returned instead.
            var json = getJsonParam(key)
            if (json == null && !defaultValue.isNullOrEmpty()) {
                runCatching {
                    json = JSON.parseObject(defaultValue)
                }
            }
            return json
        }
        return null
    }

    fun getAppUpgrade(): JSONObject? {
        return getJsonParam("app_upgrade")
    }

    /**
     * Returns 1 when ad_config_switch or its feed_mode key is missing.
     */
    fun getFeedMode(): Int {
        val switchConfig = getJsonParam("ad_config_switch")
        return if (switchConfig?.containsKey("feed_mode") == true) {
            switchConfig.getIntValue("feed_mode")
        } else {
            1
        }
    }

    fun getPopConfig(): JSONArray? {
        val value = getParam("pop_config") ?: return null
        if (value.isEmpty()) {
            return null
        }
        return runCatching {
            JSON.parseArray(value)
        }.getOrNull()
    }

    fun getFilterVipGuide(): JSONArray? {
        val value = getParam("filter_vip_guide") ?: return null
        if (value.isEmpty()) {
            return null
        }
        return runCatching {
            JSON.parseArray(value)
        }.getOrNull()
    }

    /**
     * Returns true when camera_info or its flag is missing, or when reading the flag throws.
     */
    fun isWebBackEnabled(): Boolean {
        try {
            val cameraInfo = getJsonParam("camera_info")
            return if (cameraInfo?.containsKey("web_back_enable") == true) {
                cameraInfo.getBooleanValue("web_back_enable")
            } else {
                true
            }
        } catch (_: Throwable) {
        }
        return true
    }

    /**
     * Watermarking is on only when water_config exists and explicitly sets enable.
     */
    fun isWaterEnabled(): Boolean {
        val water = getJsonParam("water_config")
        return water?.getBooleanValue("enable") ?: false
    }

    fun isAdModelEnabled(): Boolean {
        val switchConfig = getJsonParam("ad_config_switch")
        return if (switchConfig != null) {
            switchConfig.getBooleanValue("enable") && switchConfig.getBooleanValue("adModel")
        } else {
            false
        }
    }

    /**
     * If splashForceEnable is true, ad_config_splash is enabled even when enable is false. Other
     * keys, including the default "", follow enable alone. A missing ad_config_new disables all
     * ads.
     */
    fun isAdEnabled(configKey: String = ""): Boolean {
        val newConfig = getJsonParam("ad_config_new")
        if (newConfig != null) {
            if (configKey == "ad_config_splash") {
                if (newConfig.getBooleanValue("splashForceEnable")) {
                    return true
                }
            }
            return newConfig.getBooleanValue("enable")
        }
        return false
    }

    fun isAdSaveEnabled(): Boolean {
        val adSwitch = getJsonParam("ad_config_switch")
        return adSwitch?.getBooleanValue("adSave") ?: false
    }

    fun saveParam(key: String, value: String) {
        kvCache.encode(key, value)
    }

    /**
     * Every key in the response overwrites its cached string. Keys that the server omits keep
     * their old values.
     */
    suspend fun loadConfig() {
        try {
            val response = apiService.getConfig()
            if (response.isSuccess && !response.data.isNullOrEmpty()) {
                val data = response.data
                val keys = data?.keys
                if (!keys.isNullOrEmpty()) {
                    keys.forEach { key ->
                        saveParam(key, data.getString(key))
                    }
                    // A fresh random value makes each post distinct, so observers are signalled on
                    // every successful load.
                    paramsLiveData.postValue(UUID.randomUUID().toString())
                }
            }
        } catch (_: Throwable) {
        }
        // Runs whether or not the fetch succeeded, so imageMaxSize follows the cache.
        checkImageMaxSize()
    }

    var imageMaxSize = 3000f

    /**
     * An image_max_size of 800 falls to 3000, while 1600 is kept. If refresh or parsing throws,
     * runCatching leaves the previous imageMaxSize in place.
     */
    suspend fun checkImageMaxSize(): Unit = withContext(Dispatchers.IO) {
        runCatching {
            RatioHelper.refresh()

            val cameInfo = getJsonParam("camera_info")
            imageMaxSize = if (cameInfo != null && cameInfo.containsKey("image_max_size")) {
                cameInfo.getFloatValue("image_max_size")
            } else {
                3000f
            }
            if (imageMaxSize <= 1000) {
                imageMaxSize = 3000f
            }
        }
    }
}
