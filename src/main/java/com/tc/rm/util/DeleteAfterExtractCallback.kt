/*
 * Z7Extractor callback that reacts only to success: it walks the output directory and then deletes
 * the archive. Errors are ignored and leave the archive on disk.
 */
package com.tc.rm.util

import com.hzy.lib7z.IExtractCallback
import java.io.File

class DeleteAfterExtractCallback(val toFile: File, val zipFile: File) : IExtractCallback {
    override fun onStart() {

    }

    override fun onGetFileNum(fileNum: Int) {

    }

    override fun onProgress(name: String?, size: Long) {

    }

    override fun onError(errorCode: Int, message: String?) {

    }

    override fun onSucceed() {
        CameraResourceUtil.walkRecursively(toFile)
        zipFile.delete()
    }
}
