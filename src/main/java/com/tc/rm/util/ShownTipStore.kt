/*
 * Remembers which tips were shown, keyed by the tip text; an unseen tip reads false.
 */
package com.tc.rm.util

import com.tencent.mmkv.MMKV

/**
 * 记录已经出现过的提示，按提示内容区分
 */
object ShownTipStore {
    private val kv by lazy { MMKV.mmkvWithID("shown_tip_cache", MMKV.MULTI_PROCESS_MODE) }

    fun isShown(tip: String): Boolean = kv.getBoolean(tip, false)

    fun markShown(tip: String) {
        kv.putBoolean(tip, true)
    }
}
