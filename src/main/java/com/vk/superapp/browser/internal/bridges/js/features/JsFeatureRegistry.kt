package com.vk.superapp.browser.internal.bridges.js.features

import io.reactivex.rxjava3.core.Single
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object JsFeatureRegistry {
    private val handlers = ConcurrentHashMap<String, (JSONObject) -> JSONObject?>()
    private val asyncHandlers = ConcurrentHashMap<String, (JSONObject?) -> Single<JSONObject>>()

    fun register(method: String, handler: (JSONObject) -> JSONObject?) {
        handlers[method] = handler
    }

    /**
     * A handler whose answer comes later; it wins over a sync handler of the same action.
     */
    fun registerAsync(method: String, handler: (JSONObject?) -> Single<JSONObject>) {
        asyncHandlers[method] = handler
    }

    fun removeAll() {
        handlers.clear()
        asyncHandlers.clear()
    }

    /**
     * Null when no sync handler is registered for the action; a missing payload is an empty one.
     */
    fun invokeSyncHandler(method: String, payload: JSONObject?): JSONObject? =
        handlers[method]?.invoke(payload ?: JSONObject())

    /**
     * The pending answer of the action's async handler; null when none is registered.
     */
    fun invokeAsyncHandler(method: String, payload: JSONObject?): Single<JSONObject>? =
        asyncHandlers[method]?.invoke(payload)

    /**
     * Registering the same method again replaces the earlier handler; unregistered methods
     * dispatch to null.
     */
    fun dispatch(method: String, data: JSONObject): JSONObject? {
        return handlers[method]?.invoke(data)
    }
}
