/*
 * A process-wide bus backed by a PublishSubject. post pushes a SocketEvent to whoever is currently
 * listening, and getEvents exposes that stream. MessageReceived wraps a SocketMessage.
 */
package com.vk.tv.base.socket

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable

object SocketEventBus {
    private val events = PublishSubject.create<SocketEvent>()

    fun post(event: SocketEvent) {
        events.onNext(event)
    }

    fun getEvents(): Observable<SocketEvent> = events

    sealed interface SocketEvent {
        class MessageReceived(val message: SocketMessage) : SocketEvent
    }
}
