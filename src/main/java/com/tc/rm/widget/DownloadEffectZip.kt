/*
 * Downloads an effect's zip to its cache path and reports success or failure through the callback.
 * Each exit hides the loading indicator first.
 */
package com.tc.rm.widget

import com.tc.rm.model.EffectCameraModel
import java.io.File

internal suspend fun CameraEffectPopView.downloadEffectZip(
    effect: EffectCameraModel,
    callback: (isDownloadSuccess: Boolean) -> Unit
) {
    val targetZipFile = File(effect.cacheZipTemplatePath())
    val cacheParentDir = targetZipFile.parentFile
    if (cacheParentDir != null && !cacheParentDir.exists()) {
        if (!cacheParentDir.mkdirs()) {
            mContext.hideLoading()
            callback(false)
            return
        }
    }
    // Any thrown exception, cancellation included, becomes a failed result.
    val download = runCatching { cacheZipDownload(effect, targetZipFile) }
    if (download.isFailure) {
        mContext.hideLoading()
        callback(false)
        return
    }
    val result = download.getOrNull()
    // A non-null result whose file doesn't exist still counts as a failure.
    if (result == null || !result.exists()) {
        mContext.hideLoading()
        callback(false)
        return
    }

    // Moves the effect into the cache on the IO dispatcher before loading is hidden.
    moveEffectToCache(effect)
    mContext.hideLoading()
    callback(true)
}
