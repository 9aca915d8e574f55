package com.tc.rm.camera.photo

import com.tc.rm.photo.PhotoManager

class InitDataLoader() {
    suspend operator fun invoke(): List<CameraPhoto>? {
        // Null means loading threw; an empty list means no photos.
        return try {
            PhotoManager.instance.getCameraPhotos()
        } catch (e: Throwable) {
            null
        }
    }
}
