/*
 * Connects Z7Extractor to a suspended coroutine. An error resumes it with false, and success
 * deletes the built archive and resumes it with true. Other events are ignored, and a second
 * resume on the same continuation throws IllegalStateException.
 */
package com.tc.rm.util

import com.hzy.lib7z.IExtractCallback
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeOnExtractCallback(val continuation: Continuation<Boolean>, val zipFile: File) : IExtractCallback {
    override fun onStart() {

    }

    override fun onGetFileNum(fileNum: Int) {

    }

    override fun onProgress(name: String?, size: Long) {

    }

    override fun onError(errorCode: Int, message: String?) {
        continuation.resume(false)
    }

    override fun onSucceed() {
        zipFile.delete()
        continuation.resume(true)
    }
}
