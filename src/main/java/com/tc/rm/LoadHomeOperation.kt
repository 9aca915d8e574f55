/*
 * Fetches the home-float and home-banner operation entries in one request, and returns null
 * instead of throwing when the call fails.
 */
package com.tc.rm

import com.alibaba.fastjson.JSONArray
import com.mt.net.helper.ApiResponse2
import com.tc.rm.net.apiService

suspend fun loadHomeOperation(): ApiResponse2<JSONArray?>? {
    return runCatching {
        return@runCatching apiService.getOperation(
            "home-float,home-banner"
        )
    }.getOrNull()
}
