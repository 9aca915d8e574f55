/*
 * Decides whether a runtime permission exists on the running Android version and whether it counts
 * as held. A permission that does not apply on this version counts as granted, so callers never
 * ask for it. PermissionRequester builds its requests from these checks.
 */
package permissionkit

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 运行时权限的查询。只看当前系统版本上存在的权限：READ_MEDIA_* 从 Android 13 起才有，
 * 之前由 READ_EXTERNAL_STORAGE 管；WRITE_EXTERNAL_STORAGE 从 Android 10 起不再需要（写入走 MediaStore）。
 */
object PermissionKit {

    /**
     * Permissions missing from the when always apply. For example, on API 33 READ_EXTERNAL_STORAGE
     * gives false while READ_MEDIA_IMAGES gives true; on API 28 WRITE_EXTERNAL_STORAGE gives true.
     */
    @JvmStatic
    fun applies(permission: String): Boolean = when (permission) {
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO ->
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        Manifest.permission.READ_EXTERNAL_STORAGE -> Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        Manifest.permission.WRITE_EXTERNAL_STORAGE -> Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        else -> true
    }

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        !applies(permission) || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * An empty array gives true, because all holds when there are no items.
     */
    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean = permissions.all { isGranted(context, it) }

    /**
     * 是否应向用户解释：有一项被拒绝过但未选“不再询问”
     */
    @JvmStatic
    fun shouldShowRationale(context: Context, permissions: Array<String>): Boolean {
        // Without an Activity the rationale cannot be asked about, so the answer is false.
        // Permissions that are granted or do not apply never count toward true.
        val activity = context as? Activity ?: return false
        return permissions.any { !isGranted(context, it) && ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
    }
}
