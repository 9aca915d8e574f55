/*
 * Turns a file or media Uri into a filesystem path through the content resolver's DATA column.
 */
package ai.tc.core.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object FileUtils {
    /**
     * 媒体库Uri对应的文件路径；查不到时返回Uri本身的字符串
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String {
        if (uri.scheme == "file") return uri.path ?: ""
        // Query errors are swallowed here, so an unreadable Uri, like an empty DATA value, falls
        // through to its string form.
        runCatching {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val path = cursor.getString(0)
                    if (!path.isNullOrEmpty()) return path
                }
            }
        }
        return uri.toString()
    }
}
