/*
 * Turns the QQ SDK's IUiListener events into SocialsResult values sent to one callback: completion
 * with a JSON object gives success code 0 with the access token and openid, cancel gives -2 and
 * error gives -3.
 */
package cdp.modules.tencent

import app.callbacks.Mapper
import cdp.platform.core.socials.model.SocialsResult
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject

class QqLoginListener(val callback: Mapper<in SocialsResult, Unit>) : IUiListener {
    override fun onComplete(o: Any?) {
        // A completion payload that is not a JSONObject, null included, invokes no callback at
        // all.
        if (o is JSONObject) {
            callback.invoke(SocialsResult(
                    true,
                    0,
                    accessToken = o.optString("access_token"),
                    openId = o.optString("openid"),
                    msg = "授权成功"
            ))
        }
    }

    override fun onWarning(warningCode: Int) {

    }

    override fun onCancel() {
        callback.invoke(SocialsResult(
                false,
                -2,
                msg = "授权取消"
        ))
    }

    override fun onError(e: UiError?) {
        callback.invoke(SocialsResult(
                false,
                -3,
                msg = "授权失败"
        ))
    }
}
