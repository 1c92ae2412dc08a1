package com.vk.superapp.base.js.bridge

/**
 * The base of a bridge module of one service: it answers the page through [getBridge].
 */
abstract class ReportableStubDelegate : BridgeModule {

    abstract fun getServiceName(): String

    abstract fun getBridge(): JsBridge

    fun <T : BridgeResponse> sendResult(method: JsMethod, result: BridgeResult<T>) {
        getBridge().sendResult(method, result)
    }
}
