/*
 * Registry that maps each SocialsPlatform to its adapter and serves as the single entry point for
 * login, payment, customer service, activity results and release. Caller lambdas are wrapped in
 * Mapper objects before they reach the adapters. Registering a platform twice replaces the earlier
 * adapter.
 */
package cdp.platform.core.socials

import android.app.Activity
import android.content.Intent
import app.callbacks.Mapper
import cdp.platform.core.socials.model.PayResult
import cdp.platform.core.socials.model.SocialsResult

/**
 * 第三方平台入口：各平台通过 [BaseSocials.prepare] 注册，调用方按平台调用
 */
object Socials {
    private val platforms = LinkedHashMap<SocialsPlatform, BaseSocials>()

    fun register(platform: SocialsPlatform, socials: BaseSocials) {
        platforms[platform] = socials
    }

    fun get(platform: SocialsPlatform): BaseSocials? = platforms[platform]

    /**
     * 授权登录，未注册的平台回调不支持
     */
    fun authorize(activity: Activity?, platform: SocialsPlatform, callback: (SocialsResult?) -> Unit) {
        // An unregistered platform answers the callback at once with notSupported instead of never
        // calling it.
        val socials = platforms[platform] ?: return callback(SocialsResult.notSupported())
        socials.login(activity, mapper(callback))
    }

    /**
     * 支付，未注册的平台回调不支持
     */
    fun pay(activity: Activity?, platform: SocialsPlatform, payString: String, callback: (PayResult) -> Unit) {
        val socials = platforms[platform] ?: return callback(PayResult.notSupported())
        socials.pay(activity, payString, mapper(callback))
    }

    /**
     * 打开客服
     */
    fun openCustomerService(activity: Activity?, platform: SocialsPlatform, chatStr: String): Boolean =
        platforms[platform]?.openChat(activity, chatStr) ?: false

    /**
     * The result is offered to each adapter in registration order, stopping at the first one that
     * handles it.
     */
    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        platforms.values.any { it.onActivityResult(activity, requestCode, resultCode, data) }

    fun release() {
        platforms.values.forEach { it.release() }
    }

    private fun <T> mapper(callback: (T) -> Unit) = object : Mapper<T, Unit> {
        override fun invoke(p1: T) = callback(p1)
    }
}
