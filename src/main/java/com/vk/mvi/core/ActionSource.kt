package com.vk.mvi.core

import androidx.lifecycle.LifecycleOwner
import app.task.Cancellable as Subscription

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
    ): Subscription

    /**
     * Dispatch any [Event]
     */
    fun dispatch(event: Event)

}
