package com.tc.rm.camera

import com.tencent.mmkv.MMKV

/**
 * The colour (child camera) chosen for each parent camera code; null clears the choice.
 */
object CameraColorCache {
    private val kv = MMKV.mmkvWithID("camera_color_cache", MMKV.MULTI_PROCESS_MODE)

    fun getCode(code: String?): String? = kv.getString("camera_color_$code", null)

    fun cacheCode(code: String?, childCode: String?) {
        kv.putString("camera_color_$code", childCode)
    }
}
