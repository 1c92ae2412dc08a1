/*
 * Describes an outgoing HTTP request as read-only values gathered through a mutable Builder, whose
 * setters may be called in any order before build.
 */
package ru.ok.android.commons.http

import java.util.ArrayList

class HttpRequest(
    val priority: Int,
    val method: String,
    val url: String,
    val headers: HttpHeaders,
    val body: HttpRequestBody?,
    val logContext: String?,
) {

    class Builder {

        /**
         * These defaults apply when the caller never sets priority or method.
         */
        private var priority: Int = 16
        private var method: String = "GET"
        private var url: String? = null
        private val headers: ArrayList<HttpHeader> = ArrayList()
        private var body: HttpRequestBody? = null
        private var logContext: String? = null

        fun priority(priority: Int) = apply { this.priority = priority }

        fun method(method: String) = apply { this.method = method }

        fun url(url: String) = apply { this.url = url }

        /**
         * Appends rather than replaces, so repeated names are kept in call order.
         */
        fun header(name: String, value: String) = apply { headers.add(HttpHeader(name, value)) }

        fun body(body: HttpRequestBody?) = apply { this.body = body }

        fun logContext(logContext: String?) = apply { this.logContext = logContext }

        /**
         * Throws IllegalStateException if url was never set; headers go into a new array, so later
         * header calls on the same builder leave built requests unchanged.
         */
        fun build(): HttpRequest = HttpRequest(
            priority = priority,
            method = method,
            url = checkNotNull(url),
            headers = HttpHeaders.create(headers),
            body = body,
            logContext = logContext
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
