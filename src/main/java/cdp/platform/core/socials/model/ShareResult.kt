package cdp.platform.core.socials.model

/**
 * 分享结果
 * @param code 0 成功, -1 不支持, -2 取消, -3 失败
 */
class ShareResult(private val success: Boolean, val code: Int, private val msg: String? = null) {
    fun isSuccess() = success
    fun message() = msg ?: ""

    companion object {
        fun notSupported() = ShareResult(false, -1, "不支持该分享方式")
    }
}
