package cdp.platform.core.socials.model

/**
 * 分享的数据
 */
class ShareData
