/*
 * Formats a URL, a response code and a body as a multi-line log entry, on demand.
 */
package ru.rustore.sdk.metrics.internal

import java.net.URL

class HttpRequestLogMessage(
    private val url: URL,
    private val responseCode: Int,
    private val body: String,
) : () -> String {

    override fun invoke(): String {
        // trimIndent removes the shared indentation and the blank first and last lines.
        return """
                    HTTP REQUEST
                    URL: $url
                    CODE: $responseCode
                    BODY: $body
                """.trimIndent()
    }
}
