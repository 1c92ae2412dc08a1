/*
 * Readable value source with lifecycle-bound change subscription.
 */
package com.vk.mvi.core

import androidx.lifecycle.LifecycleOwner

interface Observable<out T> {
    fun getValue(): T
    fun observe(owner: LifecycleOwner, change: (T) -> Unit)
}
