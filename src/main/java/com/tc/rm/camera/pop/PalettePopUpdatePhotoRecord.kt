/*
 * Clears the photo's extra data in storage and on the model, off the main thread.
 */
package com.tc.rm.camera.pop

import com.tc.rm.photo.PhotoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//二、更新照片的掩码信息
suspend fun PalettePop.updatePhotoRecord() = withContext(Dispatchers.IO) {
    runCatching {
        PhotoManager.instance.update(photoModel.originalPath ?: "", photoModel.path, "")
        // Skipped if the update throws.
        photoModel.extra = ""
    }
}
