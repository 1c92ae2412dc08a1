/*
 * Links socket connections to redirects and reply channels, keyed by the clientId query parameter
 * read from conn.b(). handleMessage parses each text into VideoLinkData and calls onRedirect with
 * an OpenVideo model. It also stores a sender under the link's accessKey that writes a JSON
 * SocketMessage back over conn.c while the connection is open. subscribe hands SocketEventBus
 * events to F0, and a MessageReceived whose type matches a stored accessKey is sent through that
 * sender. dispose drops every pending sender.
 */
package com.vk.tv.base.socket

import com.vk.dto.common.id.UserId
import com.vk.log.L
import com.vk.tv.presentation.base.links.TvLinkRedirectModel
import delegates.DisposableDelegate
import rd0.c_2

class TvClientRouter(
    private val onRedirect: (TvLinkRedirectModel) -> Unit
) {

    private val clientStates = mutableMapOf<String, Boolean>()
    /**
     * Keyed by accessKey, so a second link with the same key replaces the first connection's
     * sender.
     */
    private val senders = mutableMapOf<String, (SocketMessage) -> Unit>()

    private var disposable by DisposableDelegate()

    fun handleOpen(conn: c_2) {
        val clientId = UriClientIdExtractor.extractClientId(conn.b())

        if (clientId != null) {
            val isNewClient = clientStates[clientId]
            L.d("isNewClient: ${isNewClient ?: false}")
        } else {
            // Connections lacking a clientId are closed as soon as they open.
            conn.close()
        }
    }

    fun handleMessage(conn: c_2, message: String) {
        val clientId = UriClientIdExtractor.extractClientId(conn.b())

        // Messages from a connection without a clientId are ignored here rather than closed.
        if (clientId != null) {
            val linkData = VideoLinkData.fromJson(message)
            if (linkData != null) {
                onRedirect(
                    TvLinkRedirectModel.OpenVideo(
                        userId = UserId(linkData.userId),
                        videoId = linkData.videoId,
                        accessKey = linkData.accessKey,
                        startTime = linkData.time
                    )
                )
                senders[linkData.accessKey] = { msg ->
                    if (conn.isOpen) conn.c(SocketMessage.toJson(msg))
                }
            }
        }
    }

    fun subscribe() {
        disposable = SocketEventBus.getEvents().F0(
            {
                if (it is SocketEventBus.SocketEvent.MessageReceived) {
                    // Each sender fires at most once: a reply of type "abc" uses the sender stored
                    // for accessKey "abc" and then removes it, so a second "abc" reply finds
                    // nothing.
                    senders[it.message.type]?.invoke(it.message)
                    senders.remove(it.message.type)
                }
            },
            { }
        )
    }

    fun dispose() {
        disposable?.b()
        // Nulling it means a repeated dispose skips b(), since the call is null-safe.
        disposable = null
        senders.clear()
    }
}
