/*
 * Receives notifications about API call stages, from method invocation and timing to a response,
 * failure, backoff or reset.
 */
package com.vk.api.internal

interface ApiCallListener {
    fun onBackoff(ms : Long)
    fun onResponse(method : String, length : Long, delta : Long, response : String)
    fun onFailure(method : String, error : Throwable)
    fun onTiming(method : String, requestStartNs : Long, responseStartNs : Long, endNs : Long, details : String)
    fun onReset()
    fun onMethodCall(name: String, params: String)
}
