/*
 * Picks a message for display from a possibly null response.
 */
package com.mt.net.helper

/**
 * A null receiver or a null or empty message yields defaultMessage.
 */
fun ApiResponse2<*>?.messageOrDefault(defaultMessage: String = "网络异常，请稍后重试") =
    if (this == null || this.message.isNullOrEmpty()) defaultMessage
    else this.message ?: defaultMessage
