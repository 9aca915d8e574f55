/*
 * Decodes the photo at its original path into a Bitmap on the IO dispatcher.
 */
package com.tc.rm.camera.pop

import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PalettePop.loadBitmapWithGlide() = withContext(Dispatchers.IO) {
    //Glide加载原图bitmap，失败时返回null
    runCatching {
        // submit().get() blocks this IO thread until Glide finishes, and skipping the memory cache
        // forces a fresh decode.
        Glide.with(ctx)
            .asBitmap()
            .skipMemoryCache(true)
            .load(photoModel.originalPath)
            .submit().get()
    }.getOrNull()
}
