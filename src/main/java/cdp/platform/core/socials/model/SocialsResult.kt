/*
 * Holds the outcome of an authorization or login: a success flag, a status code, and optional
 * access token, open id, message and auth code, each read through its own getter.
 */
package cdp.platform.core.socials.model

/**
 * 授权/登录结果
 * @param code 0 成功, -1 不支持, -2 取消, -3 失败
 * @param authCode 授权码（微信）
 */
class SocialsResult(
    private val success: Boolean,
    val code: Int,
    private val accessToken: String? = null,
    private val openId: String? = null,
    private val msg: String? = null,
    private val authCode: String? = null
) {
    fun isSuccess() = success
    fun authCode() = authCode
    fun accessToken() = accessToken
    fun openId() = openId
    fun message() = msg ?: ""

    companion object {
        /**
         * Passes msg by name, so the token, open id and auth code stay null.
         */
        fun notSupported() = SocialsResult(false, -1, msg = "不支持该登录方式")
    }
}
