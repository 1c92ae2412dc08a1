/*
 * Connects websocket clients to video-open requests. handleLink opens the video through the
 * callback and stores a reply handler keyed by the link's access key. subscribeEvents then sends
 * each bus message whose payload equals a stored key back to that connection once. disconnectAll
 * ends the subscription and forgets all handlers.
 */
package com.vk.tv.base.socket

import com.vk.core.util.DisposableHolder
import com.vk.dto.common.id.UserId
import com.vk.log.L
import com.vk.tv.presentation.base.links.TvLinkRedirectModel
import io.reactivex.rxjava3.disposables.Disposable
import org.java_websocket.WebSocket

class ClientRegistry(private val onLinkRedirect: (TvLinkRedirectModel) -> Unit) {
    private val newClients: MutableMap<String, Boolean> = LinkedHashMap()
    val handlers: MutableMap<String?, (SocketMessage) -> Unit> = LinkedHashMap()
    private var disposable: Disposable? by DisposableHolder()


    fun handleLink(conn: WebSocket, content: String?) {
        // Nothing happens unless the connection's resource descriptor has a clientId and the
        // content parses as a VideoLink.
        ClientIdParser.parseClientId(conn.resourceDescriptor)?.let {
            VideoLink.parse(content)?.let { videoLink ->
                onLinkRedirect.invoke(
                    TvLinkRedirectModel.OpenVideo(
                        UserId(videoLink.ownerId),
                        videoLink.videoType,
                        videoLink.accessKey,
                        videoLink.videoId,
                    )
                )

                // The key may be null, and a later link with the same access key replaces the
                // earlier connection's handler.
                handlers[videoLink.accessKey] = SendToClient(conn)
            }
        }
    }

    fun logNewClient(conn: WebSocket) {
        // let returns non-null Unit after logging, so close runs only when no clientId is found.
        ClientIdParser.parseClientId(conn.resourceDescriptor)?.let {
            val isNewClient = newClients[it] ?: false
            L.warn("isNewClient: $isNewClient")
        } ?: conn.close()
    }

    fun subscribeEvents() {
        disposable = SocketEventBus.getEvents().subscribe(
            doOnNext@{
                when (it) {
                    is SocketEventBus.SocketEvent.MessageReceived -> {
                        handlers[it.message.payload]?.invoke(it.message)
                        // Removal after invoking means each connection gets at most one reply;
                        // payloads with no handler are ignored.
                        handlers.remove(it.message.payload)
                    }
                }
            },
            IgnoreErrors::ignore
        )
    }

    fun disconnectAll() {
        disposable?.dispose()
        disposable = null
        handlers.clear()
    }

    object IgnoreErrors {
        fun ignore(throwable: Throwable) { }
    }

    private class SendToClient(private val conn: WebSocket) : (SocketMessage) -> Unit {

        override fun invoke(message: SocketMessage) {
            // Messages for a connection that has already closed are dropped.
            if (conn.isOpen) {
                conn.send(SocketMessage.toJson(message))
            }
        }
    }
}
