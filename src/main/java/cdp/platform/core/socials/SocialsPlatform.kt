package cdp.platform.core.socials

/**
 * 第三方平台
 * @see Socials
 */
enum class SocialsPlatform {
    Wechat,
    Alipay,
    QQ
}
