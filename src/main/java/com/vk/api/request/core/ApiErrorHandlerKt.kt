/*
 * Turns a caught throwable into a toast on ApiConfig.context: API execution errors use their own
 * display, network failures show the network message, and anything else shows the common message.
 */
package com.vk.api.request.core

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.core.extensions.toast
import java.net.ConnectException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun handleError(e: Throwable?) {
    when(e) {
        null -> return

        is VKApiExecutionException -> e.showApiError(
            ApiConfig.context
        )
        else -> if (isNetworkError(e)) {
            ApiConfig.context.toast(ApiStrings.networkError)
        } else {
            ApiConfig.context.toast(ApiStrings.commonError)
        }
    }
}

/**
 * Compares the exact runtime class, so subclasses of the listed exceptions do not match; API
 * errors with code -1 or 1 also count as network errors.
 */
fun isNetworkError(t: Throwable) = t::class in listOf(
    ConnectException::class,
    SocketException::class,
    SocketTimeoutException::class,
    UnknownHostException::class,
    ProtocolException::class
) || t is VKApiExecutionException && (t.code == -1 || t.code == 1)
