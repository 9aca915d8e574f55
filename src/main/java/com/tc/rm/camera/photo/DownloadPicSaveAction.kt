/*
 * Saves each selected photo's file to the gallery on the IO dispatcher, then shows one toast for
 * the batch and leaves edit mode; it suspends, so callers need a coroutine.
 */
package com.tc.rm.camera.photo

import ai.tc.core.util.ToastUtil
import app.files.saveToGallery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DownloadPicSaveAction(
    private val activity: PhotoListActivity,
    private val list: List<PhotoModel>,
) {
    suspend operator fun invoke() {
        activity.showLoading("保存中...")
        // Any false return or thrown error flips this to false, but the loop still tries the
        // remaining files.
        var result = true
        withContext(Dispatchers.IO) {
            list.forEach {
                val file = File(it.savePath)
                try {
                    if (!file.saveToGallery()) {
                        result = false
                    }
                } catch (e: Throwable) {
                    result = false
                }
            }
        }
        if (result) {
            ToastUtil.showToast("保存成功")
        } else {
            ToastUtil.showToast("保存失败")
        }
        activity.hideLoading()
        activity.exitEdit()
    }
}
