/*
 * Runs suspend calls on Dispatchers.IO and catches any exception thrown by the call. Each wrapper
 * reports a failure differently: apiCall returns null, apiCallToJson returns an ApiError JSON
 * object, and apiCallToResponse returns an ApiError response. All three print the stack trace
 * except apiCallToResponse.
 */
package com.mt.net.helper

import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun <T> apiCall(crossinline call: suspend CoroutineScope.() -> T?): T? = withContext(Dispatchers.IO) {
    runCatching { call() }
        .onFailure { it.printStackTrace() }
        .getOrNull()
}

suspend inline fun apiCallToJson(crossinline call: suspend CoroutineScope.() -> JSONObject?): JSONObject? =
    withContext(Dispatchers.IO) {
        runCatching { call() }
            .getOrElse {
                it.printStackTrace()
                // Callers get a JSON object describing the error instead of null.
                ApiError.of(it).toJsonObject()
            }
    }

suspend inline fun <T> apiCallToResponse(crossinline call: suspend CoroutineScope.() -> ApiResponse2<T>): ApiResponse2<T> =
    withContext(Dispatchers.IO) {
        val result = runCatching { call() }

        val response =
            if (result.isSuccess) result.getOrNull()
            else ApiError.of(result.exceptionOrNull()).toResponse<T>()

        // Uses an empty ApiResponse2 when the chosen value is null.
        return@withContext response ?: ApiResponse2<T>()
    }
