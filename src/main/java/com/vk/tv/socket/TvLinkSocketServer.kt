/*
 * Runs a local WebSocket server that passes text and binary messages to one shared
 * TvSocketRedirector. It records opens, forced closes and errors in event tracking with the peer
 * address and clientId. onStart subscribes the redirector to the reply bus, and stop disconnects
 * it before shutting down, so replies flow only while the server runs. onOpen closes connections
 * beyond the limit before the redirector sees them.
 */
package com.vk.tv.socket

import com.vk.log.L
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking
import com.vk.tv.entity.TvLinkRedirectModel
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

/**
 * Local WebSocket server that passes incoming messages to [TvSocketRedirector].
 */
class TvLinkSocketServer(
	onRedirect: (TvLinkRedirectModel) -> Unit,
) : WebSocketServer(InetSocketAddress(8887)) {
	private val redirector = TvSocketRedirector(onRedirect)

	override fun onError(conn: WebSocket?, ex: Exception) {
		// The connection may be null for server-level errors, so address and clientId fall back to
		// empty strings.
		L.warn("Server error: $ex")
		EventTracking.track(
			Event
				.builder()
				.addTracker("MyTracker")
				.setName("SOCKET.FAILED_START")
				.addParam("SOCKET.ADDRESS", conn?.remoteSocketAddress?.address?.hostAddress.orEmpty())
				.addParam("SOCKET.CLIENT_ID", TvSocketUtils.getClientId(conn?.resourceDescriptor).orEmpty())
				.addParam("SOCKET.MESSAGE", ex.message.orEmpty())
				.build(),
		)
	}

	override fun onStart() {
		L.debug("Server started!")
		setConnectionLostTimeout(0)
		setConnectionLostTimeout(10)
		redirector.subscribe()
	}

	override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
		val currentConnections = connections
		// The count comes from the server's live connection set, and once it reaches
		// MAX_CONNECTIONS the new socket is refused.
		val connections = currentConnections.size
		// Лишние подключения сразу закрываются
		if (connections >= MAX_CONNECTIONS) {
			conn.close()
			EventTracking.track(
				Event
					.builder()
					.addTracker("MyTracker")
					.setName("SOCKET.FORCE_CLOSE")
					.addParam("SOCKET.ADDRESS", conn.remoteSocketAddress?.address?.hostAddress.orEmpty())
					.addParam("SOCKET.CLIENT_ID", TvSocketUtils.getClientId(conn.resourceDescriptor).orEmpty())
					.build(),
			)

			return
		}

		redirector.handleOpen(conn)

		EventTracking.track(
			Event
				.builder()
				.addTracker("MyTracker")
				.setName("SOCKET.OPEN")
				.addParam("SOCKET.ADDRESS", conn.remoteSocketAddress?.address?.hostAddress.orEmpty())
				.addParam("SOCKET.CLIENT_ID", TvSocketUtils.getClientId(conn.resourceDescriptor).orEmpty())
				.build(),
		)
	}

	override fun onClose(conn: WebSocket?, code: Int, reason: String, remote: Boolean) {
		L.debug("Server close connection code: $code reason: $reason remote: $remote")
	}

	override fun onMessage(conn: WebSocket, message: String) {
		// Empty text frames never reach the redirector.
		if (message.length > 0) {
			redirector.handleMessage(
				conn = conn,
				message = message,
			)

			L.debug("$conn: $message")
		}
	}

	override fun onMessage(conn: WebSocket, blob: ByteBuffer) {
		// Buffers without an accessible backing array are skipped.
		if (blob.hasArray()) {
			try {
				val payload = String(blob.array(), charset = StandardCharsets.UTF_8)

				redirector.handleMessage(
					conn = conn,
					message = payload,
				)

				L.debug("$conn: $payload")
			} catch (ex: Exception) {
				// Decoding or redirect failures are logged, not rethrown.
				L.error(ex)
			}
		}
	}

	override fun stop() {
		// Drops the bus subscription and pending reply callbacks before the sockets close.
		redirector.disconnect()
		super.stop()
		L.debug("Server stopped!")
	}

	companion object {
		private const val MAX_CONNECTIONS: Int = 5
	}
}
