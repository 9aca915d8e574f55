/*
 * Holds two sets of image adjustment values, one for the front camera and one for the back, and
 * uploads them with device details. setParams fills one slot, and validateParams checks that both
 * are filled. getConfigJson flattens the slots into prefixed keys, and commit sends brand, model,
 * that config and a comment. commit does not check the slots itself.
 */
package com.tc.rm.camera

import ai.tc.core.util.CommonUtil
import ai.tc.core.util.ToastUtil
import android.os.Build
import com.alibaba.fastjson.JSONObject
import com.tc.rm.net.apiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadHelper {

    var front: CameraParams? = null
    var back: CameraParams? = null

    /**
     * Front is checked first, so when both are null only the front toast is shown.
     */
    fun validateParams(): Boolean {
        when {
            front == null -> {
                ToastUtil.showToast("请编辑前置摄像头参数")
                return false
            }

            back == null -> {
                ToastUtil.showToast("请编辑后置摄像头参数")
                return false
            }

            else -> return true
        }
    }

    /**
     * Each call builds a new CameraParams and replaces that side's slot, leaving the other side as
     * it was.
     */
    fun setParams(
        exposure: Float,
        contrast: Float,
        highLight: Float,
        shadow: Float,
        saturation: Float,
        isFront: Boolean
    ) {
        val params = CameraParams().apply {
            this.exposure = exposure
            this.contrast = contrast
            this.highLight = highLight
            this.shadow = shadow
            this.saturation = saturation
        }

        if (isFront) {
            front = params
        } else {
            back = params
        }
    }

    fun clear() {
        front = null
        back = null
    }

    /**
     * A null side adds no keys, so with only front set the object has just the five front_ keys.
     */
    fun getConfigJson(): JSONObject {
        val config = JSONObject()

        front?.let {
            config["front_exposure"] = it.exposure
            config["front_contrast"] = it.contrast
            config["front_highLight"] = it.highLight
            config["front_shadow"] = it.shadow
            config["front_saturation"] = it.saturation
        }

        back?.let {
            config["back_exposure"] = it.exposure
            config["back_contrast"] = it.contrast
            config["back_highLight"] = it.highLight
            config["back_shadow"] = it.shadow
            config["back_saturation"] = it.saturation
        }

        return config
    }

    // Returns false when building or sending the request fails, or the response is not successful.
    suspend fun commit(comment: String?): Boolean = withContext(Dispatchers.IO) {
        // Any exception thrown while building the body or making the call becomes null here rather
        // than propagating.
        val response = kotlin.runCatching {
            val jsonObject = JSONObject().apply {
                put("brand", Build.BRAND?.lowercase())
                put("model", CommonUtil.getDeviceModel().lowercase())
                // The config is sent as a serialized string nested inside the request, not as an
                // object.
                put("config", getConfigJson().toString())
                put("comment", comment)
            }
            apiService.submitParams(jsonObject)
        }.getOrNull()

        return@withContext response != null && response.isSuccess()
    }
}
