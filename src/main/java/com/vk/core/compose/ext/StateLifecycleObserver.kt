/*
 * Writes each received lifecycle event into state. state must be assigned before the observer is
 * registered, because reading an unset lateinit property throws.
 */
package com.vk.core.compose.ext

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class StateLifecycleObserver : LifecycleEventObserver {
    lateinit var state: MutableState<Lifecycle.Event>
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        state.value = event
    }
}
