package cdp.platform.core.socials

import ai.tc.core.BaseApp
import android.app.Activity
import android.content.Intent
import app.callbacks.Mapper
import cdp.platform.core.socials.model.PayResult
import cdp.platform.core.socials.model.ShareData
import cdp.platform.core.socials.model.ShareResult
import cdp.platform.core.socials.model.SocialsResult

/**
 * 第三方基类
 * @see Socials
 */
abstract class BaseSocials {
    /**
     * 获取平台
     *
     * @return SocialsPlatform
     */
    abstract val platform: SocialsPlatform

    /**
     * 准备初始化
     *
     * @param app BaseApp
     * @param agree 是否同意隐私协议
     */
    open fun prepare(app: BaseApp, agree: Boolean) {
        // Registration happens whether or not agree is true; overrides must call super to be
        // registered.
        Socials.register(platform = platform, socials = this)
    }

    /**
     * Platforms that do not override this report as not initialized.
     */
    open fun initialize(app: BaseApp): Boolean = false

    /**
     * 检测是否可用
     *
     * @param app BaseApp
     * @return Boolean
     */
    open fun checkAvailable(app: BaseApp): Boolean = false

    /**
     * 加群
     *
     * @param activity Activity?
     * @param joinStr String 群ID
     * @return Boolean
     */
    open fun joinGroup(activity: Activity?, joinStr: String): Boolean = false

    /**
     * 打开聊天窗口
     *
     * @param activity Activity?
     * @param chatStr String 群ID、客服地址
     * @return Boolean
     */
    open fun openChat(activity: Activity?, chatStr: String): Boolean = false

    /**
     * 分享
     *
     * @param activity Activity? 上下文
     * @param socialsPlatform SocialsPlatform 第三方平台
     * @param data ShareData 分享的数据
     * @param callback Mapper<in ShareResult, Unit> 分享回调
     */
    open fun share(activity: Activity?, data: ShareData, socialsPlatform: SocialsPlatform, callback: Mapper<in ShareResult, Unit>) = callback.invoke(ShareResult.notSupported())

    /**
     * Unsupported actions still answer through the callback, so callers waiting on it are always
     * completed.
     */
    open fun pay(activity: Activity?, payString: String, callback: Mapper<in PayResult, Unit>) = callback.invoke(PayResult.notSupported())

    open fun handleData(activity: Activity?, data: String): Boolean = false

    /**
     * Returns false unless a platform overrides it to handle the result.
     */
    open fun onActivityResult(activity: Activity?, requestCode: Int, responseCode: Int, data: Intent?): Boolean = false

    /**
     * Like share and pay, the default reports not-supported immediately instead of leaving the
     * callback pending.
     */
    open fun login(activity: Activity?, callback: Mapper<in SocialsResult, Unit>): Unit = callback.invoke(SocialsResult.notSupported())

    open fun release() = Unit
}
