/*
 * Observable whose value can be replaced; isSilent defaults to false.
 */
package com.vk.mvi.core

interface MutableState<T> : Observable<T> {
    fun update(newValue: T, isSilent: Boolean = false)
}
