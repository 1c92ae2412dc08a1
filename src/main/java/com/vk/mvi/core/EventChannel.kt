package com.vk.mvi.core

import androidx.lifecycle.LifecycleOwner
import app.task.Cancellable

/**
 * One-off events: send sends an event, and subscribe returns a Cancellable.
 */
interface EventChannel<Event> {

    fun subscribe(owner: LifecycleOwner, block: (Event) -> Unit): Cancellable

    fun send(event: Event)

}
