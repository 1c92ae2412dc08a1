package com.vk.superapp.browser.ui

import eh0.u_2

/**
 * When isValueReady is set, callers request again; value() is read only when it is not.
 */
internal interface ReadyValue<T> {
    val isValueReady: Boolean
    fun value(): T
    fun getNextSource(): u_2<ReadyValue<T>>
}
