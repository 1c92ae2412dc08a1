package com.vk.superapp.browser.ui

import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable

/**
 * Loads the value and loads it again as long as it stays pending.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> AsyncValue<T>.loadWithTimeout(timeoutMs: Long = 200): Observable<T> {
    // Recursion through ValueOrLoadMapper stops only once isPending is false, and maxRetries in
    // RetryableValueHolder bounds it.
    return this.load()
        .timeout(timeoutMs, TimeUnit.MILLISECONDS)
        .flatMapObservable { ValueOrLoadMapper(it) } as Observable<T>
}
