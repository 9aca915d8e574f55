package com.tc.rm.widget

import com.tc.rm.model.EffectCameraModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Moves the downloaded effect into the cache on the IO dispatcher.
internal suspend fun moveEffectToCache(effect: EffectCameraModel) {
    // The caller suspends until the move finishes.
    withContext(Dispatchers.IO) {
        effect.moveToCache()
    }
}
