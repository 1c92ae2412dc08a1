package com.vk.core.network.metrics.traffic

import okhttp3.Request

/**
 * One HTTP request that is being watched: when it started, what it asked for, and, once its
 * response has come, the content type and length of that response.
 */
class TrafficItem private constructor(
    private val url: String,
    private val method: String,
    private val startTime: Long,
) {

    enum class State { ACTIVE, DONE }

    @Volatile
    var state: State = State.ACTIVE
        private set

    /** The content type of the response; empty until the response has come. */
    @Volatile
    var contentType: String = ""
        private set

    @Volatile
    private var length: Long = 0L

    fun url(): String = url

    fun method(): String = method

    fun startTime(): Long = startTime

    fun length(): Long = length

    /** Records the response of the request; the item is then no longer active. */
    fun update(contentType: String, length: Long) {
        this.contentType = contentType
        this.length = length
        state = State.DONE
    }

    companion object {

        @JvmStatic
        fun create(request: Request): TrafficItem =
            TrafficItem(request.url.toString(), request.method, System.currentTimeMillis())

        /**
         * The media type of a Content-Type header without its parameters; without a header, the
         * request's own body type, or empty.
         */
        @JvmStatic
        fun contentTypeOf(mimeType: String?, request: Request): String =
            (mimeType ?: request.body?.contentType()?.toString())
                ?.substringBefore(';')
                ?.trim()
                .orEmpty()

        @JvmStatic
        fun isActive(state: State): Boolean = state == State.ACTIVE
    }
}
