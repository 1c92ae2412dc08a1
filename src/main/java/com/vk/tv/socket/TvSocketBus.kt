/*
 * Process-wide hot stream of reply events; subscribers get only events posted after they
 * subscribe, since PublishSubject replays nothing.
 */
package com.vk.tv.socket

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Шина событий для ответов подключённым клиентам сокет-сервера
 */
object TvSocketBus {
	private val events: PublishSubject<TvSocketEvent> = PublishSubject.create()

	fun post(event: TvSocketEvent) {
		// Posting with no subscriber drops the event.
		events.onNext(event)
	}

	fun events(): Observable<TvSocketEvent> = events

	sealed interface TvSocketEvent {
		class MessageReceived(val message: TvSocketPayload) : TvSocketEvent
	}
}
