/*
 * Builds each agreement page's address by appending a page name to one shared base.
 */
package com.tc.rm.web

/**
 * 协议页地址
 */
object WebUrls {
    private const val BASE = "https://api.example/h5/"

    fun userAgreement() = BASE + "user_agreement.html"
    fun privacyPolicy() = BASE + "privacy_policy.html"
    fun subscribe() = BASE + "subscribe_agreement.html"
}
