package com.tc.rm.util

import android.net.Uri

/**
 * One gallery row read by MediaManager: its file, content uri, folder (bucket) and date added.
 */
class MediaItem {
    var id: Long = 0L
    var uri: Uri? = null
    var path: String? = null
    var folder: String? = null
    var dateAdded: Long = 0L
    var isVideo = false
}
