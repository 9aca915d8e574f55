package com.tc.rm.user

import ai.tc.core.BaseActivity
import android.content.Context
import android.content.Intent
import com.tc.rm.MainActivity
import com.tc.rm.pop.LoginPop
import com.tc.rm.vip.VipActivity

fun BaseActivity<*>.requireLogin(): Boolean {
    if (!UserManager.getInstance().isLoggedIn()) {
        LoginPop(this).open()
        return false
    }
    return true
}

/**
 * Returns false even after opening VipActivity, so the caller must stop here.
 */
fun BaseActivity<*>.requireVip(from: String): Boolean {
    if (UserManager.getInstance().isVip()) {
        return true;
    } else {
        if (requireLogin()) {
            startVipActivity(from)
        }
        return false
    }
}


/**
 * CLEAR_TOP drops activities above an existing MainActivity; NEW_TASK allows starting from a
 * non-activity Context.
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


fun Context.startVipActivity(from: String, cameraName: String? = null) {
    // The Context must be a BaseActivity, otherwise this cast throws ClassCastException.
    if ((this as BaseActivity<*>).requireLogin()) {
        Intent(this, VipActivity::class.java).apply {
            putExtra("from_key", from)
            if (!cameraName.isNullOrEmpty()) {
                putExtra("camera_Name", cameraName)
            }
        }.also {
            startActivity(it)
        }
    }

}
