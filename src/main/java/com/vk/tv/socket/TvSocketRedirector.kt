/*
 * Turns socket messages into open-video redirects and stores, per request hash, a callback that
 * sends one reply back over the originating connection. Replies arrive through TvSocketBus once
 * subscribe has run. A MessageReceived event whose type matches a stored key fires that callback
 * once and then removes it. disconnect drops the subscription and every pending callback.
 */
package com.vk.tv.socket

import com.vk.core.util.DisposableHolder
import com.vk.dto.common.id.UserId
import com.vk.log.L
import com.vk.tv.entity.TvLinkRedirectModel
import org.java_websocket.WebSocket

class TvSocketRedirector(
	private val onRedirect: (TvLinkRedirectModel) -> Unit,
) {
	private val newClients: MutableMap<String, Boolean> = mutableMapOf()
	private val connections: MutableMap<String, (TvSocketPayload) -> Unit> = mutableMapOf()

	private val disposableHolder = DisposableHolder()

	private var disposable by disposableHolder

	fun handleMessage(conn: WebSocket, message: String) {
		// Messages from connections without a clientId query parameter are ignored.
		val clientId = TvSocketUtils.getClientId(conn.resourceDescriptor) ?: return
		TvOpenVideoParams
			.fromJson(message)
			?.let {
				onRedirect(
					TvLinkRedirectModel.OpenVideo(UserId(it.ownerId), it.videoId, it.hash, it.timestamp),
				)
				// A later message with the same hash replaces the earlier callback.
				connections[it.hash] = { message ->
					if (conn.isOpen) {
						conn.send(TvSocketPayload.toJson(message))
					}
				}
			}
	}

	fun handleOpen(conn: WebSocket) {
		val clientId = TvSocketUtils.getClientId(conn.resourceDescriptor)

		if (clientId != null) {
			val isNewClient = newClients[clientId]

			L.warn("isNewClient: ${isNewClient ?: false}")
		} else {
			conn.close() // Это очень странная ситуация
		}
	}

	fun subscribe() {
		disposable =
			TvSocketBus.events().subscribe(
				{ event ->
					when (event) {
						is TvSocketBus.TvSocketEvent.MessageReceived -> {
							connections[event.message.type]?.invoke(event.message)
							connections.remove(event.message.type)
						}
					}
				},
				// ошибки потока игнорируются
				{ },
			)
	}

	fun disconnect() {
		disposable?.dispose()
		disposable = null
		connections.clear()
	}
}
