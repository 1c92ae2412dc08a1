/*
 * A socket server built on b_2, constructed with port 8887, that overrides b_2's callbacks. On b0
 * it checks capacity, then either closes the new connection or lets TvClientRouter vet it. Text
 * from Z and byte buffers from a0 both go to TvClientRouter.handleMessage. c0 subscribes the
 * router once the server reports it has started. i0 disposes the router before calling super.i0().
 * Opens, forced closes and errors are reported to EventTracker under the same tracker name.
 */
package com.vk.tv.base.socket

import com.vk.log.L
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracker
import com.vk.tv.presentation.base.links.TvLinkRedirectModel
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import rd0.c_2
import vd0.a_2
import xd0.b_2

class TvSocketServer(
    onRedirect: (TvLinkRedirectModel) -> Unit
) : b_2(InetSocketAddress(SERVER_PORT)) {

    private val handler = TvClientRouter(onRedirect = onRedirect)

    override fun b0(conn: c_2, handshake: a_2) {
        // When t() holds SIZE (5) or more entries, the handshake is refused. With 4 entries it
        // proceeds to handleOpen.
        if (t().size >= SIZE) {
            conn.close()
            EventTracker.track(
                Event.builder()
                    .tracker(TRACKER_NAME)
                    .event("SOCKET.FORCE_CLOSE")
                    .param("SOCKET.ADDRESS", conn.g()?.address?.hostAddress.orEmpty())
                    .param("SOCKET.CLIENT_ID", UriClientIdExtractor.extractClientId(conn.b()).orEmpty())
                    .build()
            )
        } else {
            handler.handleOpen(conn)
            EventTracker.track(
                Event.builder()
                    .tracker(TRACKER_NAME)
                    .event("SOCKET.OPEN")
                    .param("SOCKET.ADDRESS", conn.g()?.address?.hostAddress.orEmpty())
                    .param("SOCKET.CLIENT_ID", UriClientIdExtractor.extractClientId(conn.b()).orEmpty())
                    .build()
            )
        }
    }

    override fun T(conn: c_2, code: Int, reason: String?, remote: Boolean) {
        L.i("Server close connection code: $code reason: $reason remote: $remote")
    }

    override fun Z(conn: c_2, message: String) {
        // Empty texts are neither routed nor logged.
        if (message.isNotEmpty()) {
            handler.handleMessage(conn, message)
            L.i("$conn: $message")
        }
    }

    override fun a0(conn: c_2, message: ByteBuffer) {
        // Only array-backed buffers are decoded; others are dropped without a log.
        if (message.hasArray()) {
            // Decoding or routing failures are logged here and not passed on to b_2.
            try {
                val text = String(message.array(), StandardCharsets.UTF_8)
                handler.handleMessage(conn, text)
                L.i("$conn: $text")
            } catch (e: Exception) {
                L.e(e)
            }
        }
    }

    override fun c0() {
        L.i("Server started!")
        x(0)
        x(TIMEOUT_SECONDS)
        // Called only after the start callback, so events posted to the PublishSubject earlier
        // never reach the router.
        handler.subscribe()
    }

    /**
     * conn may be null here, so every lookup is null-safe. Any error is tracked as
     * SOCKET.FAILED_START, whatever its cause.
     */
    override fun Y(conn: c_2?, ex: Exception) {
        L.e("Server error: $ex")
        EventTracker.track(
            Event.builder()
                .tracker(TRACKER_NAME)
                .event("SOCKET.FAILED_START")
                .param("SOCKET.ADDRESS", conn?.g()?.address?.hostAddress.orEmpty())
                .param("SOCKET.CLIENT_ID", UriClientIdExtractor.extractClientId(conn?.b()).orEmpty())
                .param("SOCKET.MESSAGE", ex.message.orEmpty())
                .build()
        )
    }

    override fun i0() {
        // Pending senders are cleared before super.i0() runs.
        handler.dispose()
        super.i0()
        L.i("Server stopped!")
    }

    companion object {
        private const val SERVER_PORT = 8887
        private const val TRACKER_NAME = "MyTracker"
        /**
         * Passed to x in c0, right after x(0).
         */
        private const val TIMEOUT_SECONDS = 10

        // Connection count at which newly opened connections are closed
        private const val SIZE = 5
    }
}
