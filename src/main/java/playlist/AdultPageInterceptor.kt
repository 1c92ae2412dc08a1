/*
 * OkHttp interceptor that rewrites HLS playlist responses so relative entries become URLs under
 * the playlist's directory. It returns the response unchanged when the config reports no support,
 * when the body is missing, or when the last path segment does not end in m3u8.
 */
package playlist

import android.net.Uri
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.closeQuietly
import streaming.StreamConfig

class AdultPageInterceptor(private val settings: StreamConfig) : Interceptor {

    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!settings.isSupported()) {
            return response
        }
        val responseBody = response.body ?: return response

        val url = chain.request().url
        var size = url.pathSegments.size

        var extension = ""
        try {
            // Takes the last dot-separated part of the final segment, e.g. "index.m3u8" gives
            // "m3u8"; any failure leaves it empty.
            extension = url.pathSegments.last().split(".").last()
        } catch (ex: Exception) {
            // Extension not found
        }

        if (!extension.endsWith("m3u8")) {
            return response
        }

        size -= 1
        // Drops the query and the last segment, e.g. /a/b/index.m3u8?t=1 becomes /a/b.
        val baseUrl = url.newBuilder().query(null).removePathSegment(size).build()
        val content = responseBody.byteStream().bufferedReader().readLines().map {
            val isAbsolute = try {
                // Check and do not process absolute urls
                Uri.parse(it).isAbsolute
            } catch (ignored: Throwable) {
                // If parsing fails the line counts as absolute, so it is left as it is.
                null
            } ?: true
            // Lines starting with # and absolute URLs are kept; every other line, blank ones
            // included, gets the base URL and a slash prefixed.
            if (!it.startsWith("#") && !isAbsolute) "$baseUrl/$it" else it
        }.joinToString("\n").toResponseBody(responseBody.contentType())

        // The original body is closed after reading. The new body keeps its content type, and it
        // loses any trailing newline because the lines are joined with \n.
        response.closeQuietly()
        return response.newBuilder().body(content).build()
    }
}
