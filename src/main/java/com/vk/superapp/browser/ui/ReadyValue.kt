/*
 * A value with a readiness flag and a Single that produces its next state.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Single

internal interface ReadyValue<T> {
    val isValueReady: Boolean
    fun value(): T
    fun getNextSource(): Single<ReadyValue<T>>
}
