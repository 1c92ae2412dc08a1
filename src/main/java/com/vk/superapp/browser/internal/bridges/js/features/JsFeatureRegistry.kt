package com.vk.superapp.browser.internal.bridges.js.features

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object JsFeatureRegistry {
    private val handlers = ConcurrentHashMap<String, (JSONObject) -> JSONObject?>()

    fun register(method: String, handler: (JSONObject) -> JSONObject?) {
        handlers[method] = handler
    }

    fun removeAll() {
        handlers.clear()
    }

    /**
     * Registering the same method again replaces the earlier handler; unregistered methods
     * dispatch to null.
     */
    fun dispatch(method: String, data: JSONObject): JSONObject? {
        return handlers[method]?.invoke(data)
    }
}
