/*
 * Keeps an entry in a collection only while a LifecycleOwner lives, removing both the entry and
 * the observer when the owner is destroyed.
 */
package com.vk.core.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

inline fun <reified T> MutableCollection<in T>.addUntilDestroy(
    owner: LifecycleOwner,
    entry: T
) {
    val lifecycle = owner.lifecycle
    // An owner below CREATED, including one already destroyed, gets nothing added.
    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        return
    }
    add(entry)
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            remove(entry)
            lifecycle.removeObserver(this)
        }
    })
}
