/*
 * Makes sure a face effect's template file is on disk, downloading it only when no non-empty copy
 * is cached, then calls moveToCache on the model.
 */
package com.tc.rm

import ai.tc.core.util.ToastUtil
import com.mt.net.factory.OkHttpFactory
import com.tc.rm.model.FaceEffectModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.downLoadFaceEffect(filter: FaceEffectModel, resourceUrl: String) {
    //先下载
    val cacheFile = File(filter.cacheTemplatePath())
    cacheFile.parentFile?.apply {
        if (!exists()) {
            if (!mkdirs()) {
                return
            }
        }
    }
    // A zero-length cached file counts as absent and is fetched again.
    if (cacheFile.exists() && cacheFile.length() > 0) {
        filter.moveToCache()
        return
    }

    val result = runCatching {
        return@runCatching OkHttpFactory.instance.downloadFile(resourceUrl, cacheFile)
    }.getOrNull()

    // A thrown exception, a null result and an empty file all show the same failure toast, and
    // moveToCache is skipped.
    if (result == null || !result.exists() || result.length() <= 0) {
        withContext(Dispatchers.Main) {
            ToastUtil.showToast("下载失败")
        }
        return
    }
    filter.moveToCache()
}
