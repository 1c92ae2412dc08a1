package com.vk.mvi.core

import androidx.lifecycle.LifecycleOwner
import properties.PropertyHolder

/**
 * An observable value that its owner updates; observers get the values on the main thread.
 */
class MutableObservable<T> : MutableState<T>, PropertyHolder<T> {

    private val state = ObservableState<T>()

    override fun getValue(): T = state.value

    override fun observe(owner: LifecycleOwner, change: (T) -> Unit) = state.observe(owner, change)

    override fun update(newValue: T, isSilent: Boolean) = state.update(newValue, isSilent)

    override fun property(): Observable<T> = this
}
