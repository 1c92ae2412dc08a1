/*
 * Carries the status code, headers and optional body of a received response, built through
 * Builder; closing the response closes the body. Builder defaults the status to HTTP_OK (200) and
 * keeps headers in the order added.
 */
package ru.ok.android.commons.http

import java.io.Closeable
import java.net.HttpURLConnection
import java.util.ArrayList

class HttpResponse private constructor(
    val statusCode: Int,
    val headers: HttpHeaders,
    val body: HttpResponseBody?,
) : Closeable {

    /**
     * With no body, close does nothing.
     */
    override fun close() {
        body?.close()
    }

    // Status code rounded down to its hundred, e.g. 404 -> 400.
    val statusCodeClass: Int
        get() = statusCode / 100 * 100

    class Builder {

        private var code = HttpURLConnection.HTTP_OK
        private val headers = ArrayList<HttpHeader>()
        private var body: HttpResponseBody? = null

        fun statusCode(statusCode: Int) = apply { code = statusCode }

        fun header(name: String, value: String) = apply { headers.add(HttpHeader(name, value)) }

        /**
         * Adds each header after any already added, replacing none.
         */
        fun headers(headers: Iterable<HttpHeader>) = apply { for (header in headers) this.headers.add(header) }

        fun body(body: HttpResponseBody) = apply { this.body = body }

        /**
         * The body stays null when body was never called.
         */
        fun build(): HttpResponse = HttpResponse(
            statusCode = code,
            headers = HttpHeaders.create(headers),
            body = body
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
