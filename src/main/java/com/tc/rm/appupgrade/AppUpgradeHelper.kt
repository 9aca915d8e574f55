/*
 * Packs a "major.minor.patch" string into one comparable integer. For example, "2.3.15" becomes
 * 2,000,000 + 3,000 + 15 = 2003015.
 */
package com.tc.rm.appupgrade

// "主版本.次版本.修订号" 转为整数，格式不对时返回 -1
fun String?.parseVersionCode(): Int {
    if (this.isNullOrEmpty()) {
        return -1
    }
    val parts = this.split(".")
    if (parts.size < 3) {
        return -1
    }
    // Parts beyond the third are ignored. A non-numeric part makes toInt throw, and runCatching
    // turns that into -1.
    return runCatching {
        var versionCode = 0
        versionCode += parts[0].toInt() * 1000 * 1000
        versionCode += parts[1].toInt() * 1000
        versionCode += parts[2].toInt()
        versionCode
    }.getOrElse { -1 }
}
