/*
 * Keeps requesting the next PollableValue until one no longer needs a retry, then emits that
 * value's result.
 */
package com.vk.superapp.browser.ui

import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Single

/**
 * Each next() call must emit within the timeout, or the Single fails with a TimeoutException. For
 * example, two states flagged for retry followed by a cleared one mean three next() calls, and the
 * third state's value() is emitted.
 */
fun <T : Any> poll(value: PollableValue<T>, timeoutMs: Long = 200): Single<T> {
    return value.next()

        .timeout(timeoutMs, TimeUnit.MILLISECONDS)

        .flatMap { newValue ->
            if (newValue.needsRetry)
                // Polling continues from the state just returned, so each step chains on the
                // previous result.
                poll(newValue)
            else
                Single.just(newValue.value())
        }
}
