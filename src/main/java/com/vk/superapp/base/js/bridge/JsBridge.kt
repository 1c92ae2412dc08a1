package com.vk.superapp.base.js.bridge

/**
 * The page side of the bridge modules: it delivers a method's result, or its error, to the page.
 */
interface JsBridge {
    fun sendResult(method: JsMethod, result: BridgeResult<*>)
}
