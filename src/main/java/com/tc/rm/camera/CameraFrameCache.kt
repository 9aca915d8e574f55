package com.tc.rm.camera

import com.tencent.mmkv.MMKV

/**
 * The frame chosen for each camera code ("" = no frame).
 */
object CameraFrameCache {
    private val kv = MMKV.mmkvWithID("camera_frame_cache", MMKV.MULTI_PROCESS_MODE)

    fun cacheFrameCode(code: String?, frameCode: String) {
        kv.putString("camera_frame_$code", frameCode)
    }

    fun getFrameCode(code: String?): String? = kv.getString("camera_frame_$code", null)
}
