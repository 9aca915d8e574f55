package com.tc.rm.widget

/**
 * Told by TouchVideoLayout when a press on a live photo starts and ends its clip.
 */
interface VideoPlaybackListener {
    fun videoStart()

    fun videoStop()
}
