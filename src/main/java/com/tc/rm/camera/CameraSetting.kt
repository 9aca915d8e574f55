package com.tc.rm.camera

import com.tencent.mmkv.MMKV

/**
 * The camera settings the settings screen writes and the capture path reads, kept across starts.
 */
object CameraSetting {
    private val kv = MMKV.mmkvWithID("camera_setting", MMKV.MULTI_PROCESS_MODE)

    var mute: Boolean
        get() = kv.getBoolean("mute", false)
        set(value) { kv.putBoolean("mute", value) }

    var autoSave: Boolean
        get() = kv.getBoolean("auto_save", false)
        set(value) { kv.putBoolean("auto_save", value) }

    /** Also save the unfiltered original. */
    var original: Boolean
        get() = kv.getBoolean("original", false)
        set(value) { kv.putBoolean("original", value) }

    var showOriginalTips: Boolean
        get() = kv.getBoolean("show_original_tips", false)
        set(value) { kv.putBoolean("show_original_tips", value) }

    /** Mirror front-camera photos. */
    var frontImage: Boolean
        get() = kv.getBoolean("front_image", false)
        set(value) { kv.putBoolean("front_image", value) }

    /** Grid lines on the preview. */
    var cameraLine: Boolean
        get() = kv.getBoolean("camera_line", false)
        set(value) { kv.putBoolean("camera_line", value) }

    /** Date stamp on photos. */
    var timeSample: Boolean
        get() = kv.getBoolean("time_sample", false)
        set(value) { kv.putBoolean("time_sample", value) }

    var timeSampleStyle: Int
        get() = kv.getInt("time_sample_style", 0)
        set(value) { kv.putInt("time_sample_style", value) }

    /** The date the stamp shows; -1 = the system time. */
    var timeSampleValue: Long
        get() = kv.getLong("time_sample_value", -1L)
        set(value) { kv.putLong("time_sample_value", value) }

    /** The last custom date picked, -1 when none. */
    var timeSampleOwnValue: Long
        get() = kv.getLong("time_sample_own_value", -1L)
        set(value) { kv.putLong("time_sample_own_value", value) }

    /** The time the stamp shows now, in milliseconds. */
    val sampleShowTime: Long
        get() = timeSampleValue.takeIf { it != -1L } ?: System.currentTimeMillis()
}
