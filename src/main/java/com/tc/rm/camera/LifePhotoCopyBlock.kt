package com.tc.rm.camera

import app.files.FileCopier
import java.io.File

/**
 * Wraps FileCopier.save so a copy can run from a coroutine.
 */
class LifePhotoCopyBlock(private val path: String) {
    suspend fun save() {
        FileCopier.save(File(path))
    }
}
