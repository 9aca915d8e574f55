package cdp.platform.core.socials.model

/**
 * 支付结果
 * @param code 0 成功, -1 不支持, -2 取消, -3 失败
 */
class PayResult(private val success: Boolean, val code: Int, private val msg: String? = null) {
    fun isSuccess() = success
    fun message() = msg ?: ""

    companion object {
        fun notSupported() = PayResult(false, -1, "不支持该支付方式")
    }
}
