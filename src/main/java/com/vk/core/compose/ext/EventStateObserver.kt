/*
 * Copies each lifecycle event it is notified of into a Compose MutableState, so composables
 * reading that state see the latest event.
 */
package com.vk.core.compose.ext

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Обозреватель событий жизненного цикла
 */
private class EventStateObserver : LifecycleEventObserver {

    /**
     * Must be assigned before the observer receives its first event, or the assignment below
     * throws UninitializedPropertyAccessException.
     */
    lateinit var eventState: MutableState<Lifecycle.Event>

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        eventState.value = event
    }
}
