/*
 * Receives timing, request-size, error and event reports, plus raw durations, and a final flush
 * call.
 */
package com.vk.api.internal

interface ApiEventSink {
    fun reportDuration(duration: Long)
    fun logTiming(method: String, reqTime: Long, respTime: Long, duration: Long, requestId: String)
    fun logError(msg: String, t: Throwable)
    fun logRequest(method: String, errorCode: Long, size: Long, requestId: String)
    fun logEvent(eventType: String, msg: String)
    fun flush()
}
