package com.vk.superapp.base.js.bridge

/**
 * A response sent back to the page; it bounds the type parameter of BridgeResult.
 */
interface BridgeResponse {
    /**
     * Returns a response that carries the given request id. Null is accepted.
     */
    fun withRequestId(requestId: String?): BridgeResponse
}
