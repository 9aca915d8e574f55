package com.mt.net.helper

import com.alibaba.fastjson.JSONObject

/**
 * A failed call (an exception instead of a response) in the envelope's terms.
 */
class ApiError(val code: Int, val msg: String?) {

    companion object {
        const val CODE_ERROR = -1

        fun of(error: Throwable?): ApiError = ApiError(CODE_ERROR, error?.message)
    }

    fun toJsonObject(): JSONObject = JSONObject().apply {
        put("code", code)
        put("msg", msg)
    }

    fun <T> toResponse(): ApiResponse2<T> = ApiResponse2<T>().also {
        it.code = code
        it.msg = msg
    }
}
