/*
 * Asks the system for runtime permissions through a one-off ActivityResult registration. It
 * reports the permissions split into granted and denied, plus whether any denial is permanent.
 * When there is nothing to ask, or no ComponentActivity, it answers at once from PermissionKit's
 * view of the current state.
 */
package permissionrequest

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import permissionkit.PermissionKit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 申请运行时权限，结果回调 (已授予, 被拒绝, 是否有被永久拒绝的)
 */
object PermissionRequester {
    /**
     * Each request gets a new key, because the registry keeps one launcher per key and two
     * requests in flight must not share one.
     */
    private val nextKey = AtomicInteger()

    /**
     * @param force 为true时连已授予的权限也一并交给系统申请
     */
    @JvmStatic
    fun request(
        context: Context,
        permissions: Array<String>,
        callback: ((granted: List<String>?, denied: List<String>?, hasNever: Boolean) -> Unit)?,
        force: Boolean
    ) {
        val held = permissions.filter { PermissionKit.isGranted(context, it) }
        // Permissions that do not apply are never sent, even with force. They already sit in held,
        // because isGranted counts them as granted.
        val ask = permissions.filter { PermissionKit.applies(it) && (force || it !in held) }
        val activity = context as? ComponentActivity
        if (ask.isEmpty() || activity == null) {
            // The system was not asked here, so hasNever is false. Denied is every requested
            // permission that is not held.
            callback?.invoke(held, permissions.filter { it !in held }, false)
            return
        }
        val key = "permission_request_${nextKey.incrementAndGet()}"
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        // register is called with an explicit key and no lifecycle owner, so nothing unregisters
        // it automatically. launcher is a var so that the callback can reach it; it is only read
        // once the result arrives, by which time it has been assigned.
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            // A permission missing from the result, such as one left out of ask because it was
            // already held, falls back to the current check.
            val granted = permissions.filter { result[it] ?: PermissionKit.isGranted(context, it) }
            val denied = permissions.filter { it !in granted }
            // Denied without a rationale to show: the user chose "don't ask again".
            val hasNever = denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            callback?.invoke(granted, denied, hasNever)
        }
        // The request sends only ask, but the callback reports on every permission in the original
        // array.
        launcher.launch(ask.toTypedArray())
    }
}
