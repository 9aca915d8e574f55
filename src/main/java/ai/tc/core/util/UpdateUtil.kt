/*
 * Opens this app's page through a market Uri.
 */
package ai.tc.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

object UpdateUtil {
    /**
     * 打开应用市场中本应用的页面以便更新；没有应用市场时不做处理
     */
    @JvmStatic
    fun openUpdate(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        // Starting from a non-Activity context needs NEW_TASK; when no store handles the Uri, the
        // failure is ignored.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }
}
