package com.tc.rm.user

import com.alibaba.fastjson.annotation.JSONField
import com.tc.rm.model.CameraModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The signed-in user as the server sends it (v1/auth, v1/user/info). vip_level: 0 none, 1 until
 * vip_expired (seconds), 2 for good; benefit: codes of the cameras the user may use.
 */
class User {
    var token: String? = null
    var token_expire: Long? = null
    var union_id: String? = null
    var last_login_way: String? = null
    var name: String? = null
    var avatar: String? = null
    var sex: Int? = null
    var age: Int? = null
    var email: String? = null
    var birthday: String? = null
    var vip_level: Int? = null
    var vip_expired: Long? = null
    var benefit: List<String>? = null

    /** The VIP expiry as a date, e.g. "2026-01-31". */
    @get:JSONField(serialize = false)
    val vipExpiredTime: String
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date((vip_expired ?: 0L) * 1000))

    @JSONField(serialize = false)
    fun isVip(): Boolean = when (vip_level) {
        2 -> true
        1 -> (vip_expired ?: 0L) * 1000 > System.currentTimeMillis()
        else -> false
    }

    fun useCamera(camera: CameraModel): Boolean =
        benefit?.any { it.equals(camera.code, ignoreCase = true) } == true
}
