package com.tc.rm.camera

import app.files.saveToGallery
import java.io.File

/**
 * Wraps File.saveToGallery so a copy can run from a coroutine.
 */
class LifePhotoCopyBlock(private val path: String) {
    suspend fun save() {
        File(path).saveToGallery()
    }
}
