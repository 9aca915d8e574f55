/*
 * Hands each WeChat callback intent, whether it arrives at creation or when the page is reused, to
 * the registered WechatSocials, unless the process-wide paying flag set through setPaying is on.
 * In both cases the page closes at once.
 */
package com.tc.rm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cdp.modules.wechat.WechatSocials
import cdp.platform.core.socials.Socials
import cdp.platform.core.socials.SocialsPlatform

/**
 * 微信回调页（支付与授权）：把微信的结果交给 [WechatSocials]。
 * 走现在支付（ipaynow）的订单由插件自己回调结果，此页只关闭
 */
class WXPayEntryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest callback rather than the one that first
        // created the page.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        if (!paying) {
            (Socials.get(SocialsPlatform.Wechat) as? WechatSocials)?.handleIntent(intent)
        }
        finish()
    }

    companion object {
        private var paying = false

        @JvmStatic
        fun setPaying(paying: Boolean) {
            this.paying = paying
        }
    }
}
