/*
 * Formats an HTTP request's URL, status code and body into a multi-line log message; trimIndent
 * drops the shared indentation and blank edge lines, and a null body prints as null.
 */
package ru.rustore.sdk.metrics.internal

import java.net.URL

internal class RequestLogMessage(private val url: URL, private val code: Int, private val body: String?) : () -> String {

    override fun invoke(): String {
        return """
                    HTTP REQUEST
                    URL: $url
                    CODE: $code
                    BODY: $body
                """.trimIndent()
    }
}
