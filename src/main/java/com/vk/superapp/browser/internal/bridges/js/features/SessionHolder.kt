/*
 * Keeps one process-wide session holding the bridge, mini app data, session id and extras.
 * initInstance uses double-checked locking on the volatile field, so the first call creates the
 * holder and later calls are ignored until clearInstance resets it.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import app.miniapp.view.MiniAppScreen

class SessionHolder(
    bridge: JsApiBridge,
    presenter: MiniAppScreen.MiniAppData,
    sessionId: String?,
    extras: Map<String, Any>
) {
    val bridge = bridge
    val presenter = presenter
    val sessionId = sessionId
    val extras = extras

    companion object {
        @Volatile
        private var instance: SessionHolder? = null

        @Synchronized
        fun clearInstance() {
            instance = null
        }

        fun initInstance(
            bridge: JsApiBridge,
            presenter: MiniAppScreen.MiniAppData,
            sessionId: String?,
            extras: Map<String, Any>
        ) {
            // Later initInstance calls with different arguments change nothing while an instance
            // exists.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = SessionHolder(bridge, presenter, sessionId, extras)
                    }
                }
            }
        }
    }
}
