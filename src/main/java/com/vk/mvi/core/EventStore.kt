/*
 * Contract for sending events and subscribing to them per LifecycleOwner, returning a Disposable
 * to cancel.
 */
package com.vk.mvi.core

import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.disposables.Disposable

interface EventStore<Event> {

    fun subscribe(owner: LifecycleOwner, observer: (Event) -> Unit): Disposable

    fun send(event: Event)
}
