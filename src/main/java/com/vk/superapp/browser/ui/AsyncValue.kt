package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Single

/**
 * Common interface for an object representing an asynchronous operation that may contain a value of type T.
 */
interface AsyncValue<T> {
    /**
     * True while the value still has to be loaded.
     */
    val isPending: Boolean

    /**
     * The last value produced by the asynchronous operation.
     */
    fun value(): T

    /**
     * Runs asynchronous operation associated with this AsyncValue.
     * @return an [Single] that emits this AsyncValue once the operation has finished.
     */
    fun load(): Single<AsyncValue<T>>
}
