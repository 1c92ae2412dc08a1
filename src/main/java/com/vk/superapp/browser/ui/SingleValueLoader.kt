package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Observable as l_2
import io.reactivex.rxjava3.core.Single as s_2

class SingleValueLoader<T : CommonButtonImpl>(
    val startIndex: Int,
    val factory: (Int?) -> l_2<T>
) : RetryableValueHolder<T>(startIndex){
    override fun load(): s_2<AsyncValue<T>> {
        // The previous attempts are read and retryCount is raised under one lock. The first call
        // passes null; startIndex serves as maxRetries.
        val source = synchronized(lock) {
            val attempts = _value?.attempts
            retryCount++
            factory(attempts)
        }
        return source.firstOrError()
            .doOnSuccess { value -> synchronized(lock) { _value = value } }
            .map { this }
    }
}
