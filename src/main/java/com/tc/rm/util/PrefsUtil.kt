/*
 * Int and float settings kept in the MMKV instance "prefs_util" in multi-process mode; each getter
 * returns def when the key is absent.
 */
package com.tc.rm.util

import com.tencent.mmkv.MMKV

/**
 * Plain key-value settings (per-camera colour temperature template).
 */
object PrefsUtil {
    /**
     * Opened when PrefsUtil is first used, not lazily.
     */
    private val kv = MMKV.mmkvWithID("prefs_util", MMKV.MULTI_PROCESS_MODE)

    fun getInt(key: String, def: Int): Int = kv.getInt(key, def)

    fun putInt(key: String, value: Int) {
        kv.putInt(key, value)
    }

    fun getFloat(key: String, def: Float): Float = kv.getFloat(key, def)

    fun putFloat(key: String, value: Float) {
        kv.putFloat(key, value)
    }
}
