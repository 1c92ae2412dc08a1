package com.vk.tv.base.socket

import io.reactivex.rxjava3.subjects.b_2
import io.reactivex.rxjava3.core.Observable as i_2

object SocketEventBus {
    private val events = b_2.g1<SocketEvent>()

    fun post(event: SocketEvent) {
        events.d(event)
    }

    fun getEvents(): i_2<SocketEvent> = events

    sealed interface SocketEvent {
        class MessageReceived(val message: SocketMessage) : SocketEvent
    }
}
