/*
 * Builds the source from factory, passing the previous value's attempts (null at first) and
 * counting each call toward maxRetries. Only the first emitted item is stored, and an empty
 * Observable fails the load with NoSuchElementException.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class SingleValueLoader<T : CommonButtonImpl>(
    val startIndex: Int,
    val factory: (Int?) -> Observable<T>
) : RetryableValueHolder<T>(startIndex){
    override fun load(): Single<AsyncValue<T>> {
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
