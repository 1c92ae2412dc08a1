package com.vk.mvi.core

import androidx.lifecycle.LifecycleOwner
import app.task.Cancellable

/**
 * Any actions source.
 */
interface ActionSource<Event> {

    /**
     * Subscribe for any dispatched [Event].
     */
    fun subscribe(
        owner: LifecycleOwner,
        callback: (event: Event) -> Unit
    ): Cancellable

    /**
     * Dispatch any [Event]
     */
    fun dispatch(event: Event)

}
