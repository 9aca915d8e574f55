package com.tc.rm.util

import com.alibaba.fastjson.JSON
import com.tc.rm.camera.CameraManager
import com.tc.rm.model.CameraModel
import com.tc.rm.model.EffectCameraModel
import com.tc.rm.model.FaceEffectModel
import com.tencent.mmkv.MMKV

/**
 * The app's key-value store (MMKV "camera_provider") and what is in use now: the camera (kept
 * across starts), the effect and the face effect, and the face effects on offer.
 */
object CameraProvider {

    private val kv: MMKV by lazy { MMKV.mmkvWithID("camera_provider", MMKV.MULTI_PROCESS_MODE) }

    private var useCamera: CameraModel? = null
    private var currentEffect: EffectCameraModel? = null
    private var currentFaceEffect: FaceEffectModel? = null
    private var faceEffectList: List<FaceEffectModel>? = null

    fun getString(key: String): String? = kv.getString(key, null)

    fun putString(key: String, value: String?) {
        kv.putString(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = kv.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        kv.putBoolean(key, value)
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long = kv.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) {
        kv.putLong(key, value)
    }

    fun getFloat(key: String, defaultValue: Float = 0f): Float = kv.getFloat(key, defaultValue)

    fun putFloat(key: String, value: Float) {
        kv.putFloat(key, value)
    }

    fun remove(key: String) {
        kv.remove(key)
    }

    /** The camera the user last picked, or null before the first pick. */
    fun getUseCamera(): CameraModel? {
        if (useCamera == null) {
            useCamera = getString("use_camera_data")?.let {
                runCatching { JSON.parseObject(it, CameraModel::class.java) }.getOrNull()
            }
        }
        return useCamera
    }

    /** The camera in use: the one last picked, else the first free one. */
    fun getCurrentCamera(): CameraModel = getUseCamera() ?: CameraManager.normaFree

    fun setCurrentCamera(camera: CameraModel) {
        useCamera = camera
        putString("use_camera_data", JSON.toJSONString(camera))
    }

    fun getCurrentEffect(): EffectCameraModel? = currentEffect

    fun setCurrentEffect(effect: EffectCameraModel?) {
        currentEffect = effect
    }

    fun getCurrentFaceEffect(): FaceEffectModel? = currentFaceEffect

    fun setCurrentFaceEffect(effect: FaceEffectModel?) {
        currentFaceEffect = effect
    }

    /** The face effects last loaded from the server (v1/camera/resources), kept across starts. */
    fun getFaceEffectList(): List<FaceEffectModel>? {
        if (faceEffectList == null) {
            faceEffectList = getString("face_effect_list")?.let {
                runCatching { JSON.parseArray(it, FaceEffectModel::class.java) }.getOrNull()
            }
        }
        return faceEffectList
    }

    fun setFaceEffectList(list: List<FaceEffectModel>?) {
        faceEffectList = list
        putString("face_effect_list", JSON.toJSONString(list))
    }
}
