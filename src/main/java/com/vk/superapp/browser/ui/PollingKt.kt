package com.vk.superapp.browser.ui

import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Single as k_2

/**
 * Keeps stepping through next() until a value no longer needs retry, then emits that value.
 */
fun <T : Any> poll(value: PollableValue<T>, timeoutMs: Long = 200): k_2<T> {
    return value.next()

        .timeout(timeoutMs, TimeUnit.MILLISECONDS)

        .flatMap { newValue ->
            if (newValue.needsRetry)
                // Recursive call without timeoutMs, so every retry uses the default 200.
                poll(newValue)
            else
                k_2.just(newValue.value())
        }
}
