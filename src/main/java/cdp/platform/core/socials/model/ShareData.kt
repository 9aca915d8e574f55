package cdp.platform.core.socials.model

/**
 * 分享的数据
 */
class ShareData(val title: String? = null, val content: String? = null, val url: String? = null)
