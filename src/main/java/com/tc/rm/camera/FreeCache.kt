package com.tc.rm.camera

import com.tencent.mmkv.MMKV

/**
 * Trial counters of the cameras (CameraModel: "camera_use_cache_<code>" and its "_time").
 */
object FreeCache {
    private val kv = MMKV.mmkvWithID("camera_free_cache", MMKV.MULTI_PROCESS_MODE)

    fun getInt(key: String, def: Int): Int = kv.getInt(key, def)

    fun getLong(key: String, def: Long): Long = kv.getLong(key, def)

    fun cache(key: String, value: Int) {
        kv.putInt(key, value)
    }

    fun cache(key: String, value: Long) {
        kv.putLong(key, value)
    }
}
