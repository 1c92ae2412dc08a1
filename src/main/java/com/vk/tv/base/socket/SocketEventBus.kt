package com.vk.tv.base.socket

import io.reactivex.rxjava3.subjects.PublishSubject as b_2
import io.reactivex.rxjava3.core.Observable as i_2

object SocketEventBus {
    private val events = b_2.create<SocketEvent>()

    fun post(event: SocketEvent) {
        events.onNext(event)
    }

    fun getEvents(): i_2<SocketEvent> = events

    sealed interface SocketEvent {
        class MessageReceived(val message: SocketMessage) : SocketEvent
    }
}
