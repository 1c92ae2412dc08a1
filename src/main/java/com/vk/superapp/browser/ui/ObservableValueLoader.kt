/*
 * Loads from the Single built by factory, passing the previous value's attempts (null on the first
 * load) and counting each call toward maxRetries.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Single

class ObservableValueLoader<T : CommonButtonImpl>(
    val startIndex: Int,
    val factory: (Int?) -> Single<T>
) : RetryableValueHolder<T>(startIndex){
    override fun load(): Single<AsyncValue<T>> {
        val source = synchronized(lock) {
            val attempts = _value?.attempts
            retryCount++
            factory(attempts)
        }
        return source
            .doOnSuccess { value -> synchronized(lock) { _value = value } }
            .map { this }
    }
}
