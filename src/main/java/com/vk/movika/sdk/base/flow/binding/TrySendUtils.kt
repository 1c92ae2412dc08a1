package com.vk.movika.sdk.base.flow.binding

import com.vk.movika.sdk.utils.logE
import kotlinx.coroutines.channels.SendChannel

// Returns false (and logs the error) when trySend throws.
internal fun <T> SendChannel<T>.trySendCatching(value: T): Boolean {
    val result = runCatching { this.trySend(value).isSuccess }
    result.onFailure { e -> logE(throwable = e) }
    // A trySend that fails without throwing, e.g. on a full or closed channel, also returns false.
    return result.getOrDefault(false)
}
