package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

/**
 * The timeout is in milliseconds; repeated requests use the 200 default, not the caller's value.
 */
internal fun <T : Any> ReadyValue<T>.withTimeout(timeout: Long = 200): Single<T> {
    return getNextSource()
        .timeout(timeout, TimeUnit.MILLISECONDS)
        // Requests again with the default timeout while isValueReady is set, otherwise emits the value
        .flatMap { if (it.isValueReady) it.withTimeout() else Single.just(it.value()) }
}
