/*
 * Opens the system settings page for this app, where the user can turn on permissions that were
 * refused earlier.
 */
package permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object PermissionSettings {
    /**
     * 打开本应用的系统设置页，用户可在其中开启权限
     */
    @JvmStatic
    fun openAppSettings(context: Context) {
        // The package URI built from context.packageName makes the settings screen open on this
        // app's own details page.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, for example the application context.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
