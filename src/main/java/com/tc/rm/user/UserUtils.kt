/*
 * Checks login and VIP state from UserManager before a feature runs, and starts the main and VIP
 * screens. requireLogin opens a LoginPop when logged out. requireVip and startVipActivity both
 * build on requireLogin.
 */
package com.tc.rm.user

import ai.tc.core.BaseActivity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import com.tc.rm.MainActivity
import com.tc.rm.pop.LoginPop
import com.tc.rm.vip.VipActivity

fun requireLogin(ctx: Context): Boolean {
    if (!UserManager.getInstance().isLoggedIn()) {
        // When no BaseActivity sits behind the context, no popup opens but false is still
        // returned.
        ctx.baseActivity()?.let { LoginPop(it).open() }
        return false
    }
    return true
}

/**
 * Returns true only for a VIP user. A logged-in non-VIP user is sent to VipActivity and false is
 * returned.
 */
fun requireVip(ctx: Context, from: String): Boolean {
    if (UserManager.getInstance().isVip()) {
        return true;
    } else {
        if (requireLogin(ctx)) {
            startVipActivity(ctx, from)
        }
        return false
    }
}


/**
 * CLEAR_TOP removes activities above an existing MainActivity; NEW_TASK allows starting from a
 * non-activity context.
 */
fun Context.startMainActivity() {
    Intent(this, MainActivity::class.java).apply {
        addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }.also {
        startActivity(it)
    }
}


fun startVipActivity(ctx: Context, from: String, cameraName: String? = null) {
    if (requireLogin(ctx)) {
        Intent(ctx, VipActivity::class.java).apply {
            putExtra("from_key", from)
            // The camera name extra is added only when it is non-empty.
            if (!cameraName.isNullOrEmpty()) {
                putExtra("camera_Name", cameraName)
            }
        }.also {
            ctx.startActivity(it)
        }
    }

}

/**
 * The BaseActivity behind a Context (an activity, or a wrapper around one such as a view's context).
 */
private fun Context.baseActivity(): BaseActivity<*>? = when (this) {
    is BaseActivity<*> -> this
    is ContextWrapper -> baseContext?.baseActivity()
    else -> null
}
