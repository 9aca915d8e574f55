/*
 * Downloads an effect's template to its cache path and reports the outcome through the callback.
 * Every return path hides the loading indicator before it calls the callback.
 */
package com.tc.rm.widget

import com.tc.rm.model.EffectCameraModel
import java.io.File

internal suspend fun CameraEffectPopView.downloadEffectTemplate(
    effect: EffectCameraModel,
    callback: (isDownloadSuccess: Boolean) -> Unit
) {
    val templateFile = File(effect.cacheTemplatePath())
    val cacheParentDir = templateFile.parentFile
    // Fails early if the cache directory can't be created.
    if (cacheParentDir != null && !cacheParentDir.exists()) {
        if (!cacheParentDir.mkdirs()) {
            mContext.hideLoading()
            callback(false)
            return
        }
    }
    // runCatching catches every Throwable, including cancellation, so any exception here is
    // reported as a failure.
    val download = runCatching { cacheTemplateDownload(effect, templateFile) }
    if (download.isFailure) {
        mContext.hideLoading()
        callback(false)
        return
    }
    val result = download.getOrNull()
    if (result == null || !result.exists()) {
        mContext.hideLoading()
        callback(false)
        return
    }

    // Runs on the caller's dispatcher, while the zip path switches to IO.
    effect.moveToCache()
    mContext.hideLoading()
    callback(true)
}
