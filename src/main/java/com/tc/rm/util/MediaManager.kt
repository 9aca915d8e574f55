/*
 * Reads images from the device's MediaStore on an IO coroutine, groups them by bucket name, and
 * passes the flat list and the folder map to a callback on the main thread. loadData starts the
 * scan; scanImages walks the cursor and adds each kept item to both collections through
 * getOrCreateFolder. Rows without a path are skipped, and a null bucket name falls back to
 * DEFAULTFOLDER.
 */
package com.tc.rm.util

import ai.tc.core.BaseApp
import android.content.ContentUris
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaManager {
    // Newest first; a missing item counts as date 0
    val dateComparator = Comparator<MediaItem> { a, b ->
        val date1 = a?.dateAdded ?: 0L
        val date2 = b?.dateAdded ?: 0L
        // For example, if a was added at 200 and b at 100, this returns -1, so a sorts before b.
        return@Comparator if (date1 > date2) -1 else if (date1 == date2) 0 else 1
    }

    val DEFAULTFOLDER = "Other"
    /**
     * Set before the coroutine starts and cleared only after the callback returns, so a loadData
     * call during a scan returns at once and its callback never runs.
     */
    var loading = false

    fun getOrCreateFolder(
        folder: String?,
        folderMap: HashMap<String, ArrayList<MediaItem>>,
    ): ArrayList<MediaItem> {
        val bname = folder ?: DEFAULTFOLDER
        // A second item in the same folder gets the list created for the first, so each folder
        // name maps to exactly one list.
        return folderMap.getOrPut(bname) { ArrayList() }
    }

    fun loadData(
        callback: ((allFiles: ArrayList<MediaItem>, folderMap: HashMap<String, ArrayList<MediaItem>>) -> Unit)? = null,
    ) {
        if (loading) return
        loading = true

        GlobalScope.launch(Dispatchers.IO) {
            val map = HashMap<String, ArrayList<MediaItem>>()
            val all = ArrayList<MediaItem>()
            // If the scan throws partway, the items added so far stay, and the callback still
            // receives those partial results.
            runCatching {
                scanImages(all, map)
            }

            withContext(Dispatchers.Main) {
                callback?.invoke(all, map)
            }
            loading = false
        }
    }

    private fun scanImages(
        allMediaMap: ArrayList<MediaItem>,
        bucketMap: HashMap<String, ArrayList<MediaItem>>,
    ) {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.SIZE,
        )
        // The query orders rows by modification time, so the list order can differ from the
        // dateAdded order that dateComparator gives.
        val cursor = BaseApp.instance.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        )

        if (cursor == null) {
            return
        }

        while (cursor.moveToNext()) {
            val mediaItem = MediaItem()

            // Column indexes follow the projection order: 0 is the id, 2 the file path, 3 the
            // bucket name and 4 the date added.
            mediaItem.path = cursor.getString(2)
            if (mediaItem.path.isNullOrEmpty()) {
                continue
            }

            mediaItem.isVideo = false

            // If the id cannot be read, the item is still kept, but its id and uri keep the values
            // MediaItem starts with.
            runCatching {
                mediaItem.id = cursor.getLong(0)
                mediaItem.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaItem.id)
            }

            val folder = cursor.getString(3) ?: DEFAULTFOLDER
            mediaItem.folder = folder
            mediaItem.dateAdded = cursor.getLong(4)

            getOrCreateFolder(folder, bucketMap).add(mediaItem)
            allMediaMap.add(mediaItem)
        }
        cursor.close()
    }

    private fun scanVideos(
        allMediaMap: ArrayList<MediaItem>,
        bucketMap: HashMap<String, ArrayList<MediaItem>>,
    ) {
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.SIZE,
        )

        val cursor = BaseApp.instance.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_ADDED + " desc"
        )
        if (cursor == null) return

        while (cursor.moveToNext()) {
            val mediaItem = MediaItem()

            mediaItem.path = cursor.getString(2)
            if (mediaItem.path.isNullOrEmpty()) continue

            // An unreadable size is treated as non-empty
            val size = runCatching {
                cursor.getLong(5)
            }.getOrNull() ?: 1L
            // A stored size of 0 skips the video, while a size that cannot be read becomes 1 and
            // the video is kept.
            if (size <= 0) {
                continue
            }

            mediaItem.isVideo = true
            runCatching {
                mediaItem.id = cursor.getLong(0)
                mediaItem.uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaItem.id)
            }

            mediaItem.dateAdded = cursor.getLong(4)

            val folder = cursor.getString(3) ?: DEFAULTFOLDER
            getOrCreateFolder(folder, bucketMap).add(mediaItem)
            allMediaMap.add(mediaItem)
        }
        cursor.close()
    }
}
