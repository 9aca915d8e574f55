/*
 * QQ login adapter for the Socials registry. prepare creates the Tencent SDK instance once. login
 * passes the SDK a QqLoginListener that wraps the caller's callback, and keeps that listener.
 * onActivityResult hands the returned data to that listener. After release drops the listener,
 * results are no longer handled.
 */
package cdp.modules.tencent

import ai.tc.core.BaseApp
import android.app.Activity
import android.content.Intent
import app.callbacks.Mapper
import cdp.platform.core.socials.BaseSocials
import cdp.platform.core.socials.SocialsPlatform
import cdp.platform.core.socials.model.SocialsResult
import com.tencent.tauth.Tencent

/**
 * QQ：登录，结果经 [QqLoginListener] 回调
 */
class QqSocials : BaseSocials() {
    override val platform = SocialsPlatform.QQ

    private var tencent: Tencent? = null
    private var listener: QqLoginListener? = null

    override fun prepare(app: BaseApp, agree: Boolean) {
        super.prepare(app, agree)
        initialize(app)
    }

    override fun initialize(app: BaseApp): Boolean {
        if (tencent == null) {
            tencent = Tencent.createInstance(APP_ID, app)
        }
        return tencent != null
    }

    override fun login(activity: Activity?, callback: Mapper<in SocialsResult, Unit>) {
        val qq = tencent
        // With no activity or no SDK instance, the caller is told the platform is not supported
        // instead of being left waiting.
        if (activity == null || qq == null) {
            callback.invoke(SocialsResult.notSupported())
            return
        }
        listener = QqLoginListener(callback).also { qq.login(activity, "all", it) }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, responseCode: Int, data: Intent?): Boolean {
        val l = listener ?: return false
        return Tencent.onActivityResultData(requestCode, responseCode, data, l)
    }

    override fun release() {
        listener = null
    }

    companion object {
        const val APP_ID = "YOUR_QQ_APP_ID"
    }
}
