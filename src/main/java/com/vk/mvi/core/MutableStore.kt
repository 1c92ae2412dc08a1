/*
 * Observable state that can be written; updates are non-silent by default.
 */
package com.vk.mvi.core

interface MutableStore<T> : ObservableState<T> {

    fun update(value: T, isSilent: Boolean = false)
}
