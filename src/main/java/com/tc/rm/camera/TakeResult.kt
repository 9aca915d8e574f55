package com.tc.rm.camera

import android.graphics.Bitmap

/**
 * Outcome of one shutter tap, reported from CameraHelper's capture path.
 */
interface TakeResult {
    fun onResult(path: String)
    fun onResultBitmap(bitmap: Bitmap)
    fun onStartHandleImage()
    fun onFailed(err: Throwable?)
    fun onLiveStart()
}
