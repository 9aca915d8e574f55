/*
 * Callback contract for a download: repeated progress reports, then success with an optional path,
 * or failure.
 */
package com.mt.net.factory

interface DownloadCallback {

    fun onProgress(progress:Long, total:Long)

    fun onSuccess(path:String?)

    fun onFailure()
}
