/*
 * Groups a bridge, a handler and optional markers; the host and context are lambdas, so they are
 * read anew on each call.
 */
package app.jsbridge2

import android.content.Context
import com.vk.superapp.base.js.bridge.BridgeContext
import com.vk.superapp.base.js.bridge.BridgeHandler
import com.vk.superapp.base.js.bridge.BridgeMarker
import com.vk.superapp.browser.internal.bridges.js.JsBridge

internal data class JsCommonDelegateConfig(
    val presenter: BridgeContext?,
    private val bridge: JsBridge,
    val analytics: BridgeMarker?,
    val hostProvider: () -> String,
    val contextProvider: () -> Context,
    val callback: BridgeHandler,
) {
    /**
     * The bridge is a private constructor field, so this getter is the only way to reach it.
     */
    fun getBridge(): JsBridge = bridge
}
