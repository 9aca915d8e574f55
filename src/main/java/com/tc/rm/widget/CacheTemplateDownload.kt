/*
 * Downloads the effect's file to the target file on the IO dispatcher and returns the result,
 * which callers treat as failed when null.
 */
package com.tc.rm.widget

import com.mt.net.factory.OkHttpFactory
import com.tc.rm.model.EffectCameraModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun cacheTemplateDownload(effect: EffectCameraModel, targetFile: File): File? {
    return withContext(Dispatchers.IO) {
        OkHttpFactory.instance.downloadFile(effect.effect.orEmpty(), targetFile)
    }
}
