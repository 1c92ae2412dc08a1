package com.vk.mvi.core

import androidx.lifecycle.LifecycleOwner
import disposables.Disposable

interface EventStore<Event> {

    /**
     * Returns a Disposable so the subscription can end before the owner is destroyed.
     */
    fun subscribe(owner: LifecycleOwner, observer: (Event) -> Unit): Disposable

    fun send(event: Event)
}
