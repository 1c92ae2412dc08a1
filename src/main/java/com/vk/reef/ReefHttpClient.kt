/*
 * Posts a string body with OkHttp and returns the raw response bytes, or null on any failure. Each
 * call builds a request, gets a client from the factory, and reports the headers or the error to
 * the optional watcher. The response body is closed after reading. The outer try catches whatever
 * escapes the inner handler.
 */
package com.vk.reef

import com.vk.log.L
import com.vk.reef.watcher.ErrorEvent
import com.vk.reef.watcher.ReefWatcher
import com.vk.reef.watcher.ResponseEvent
import com.vk.elsalio.ReefHttpTransport
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

class ReefHttpClient(
    private val clientFactory: () -> OkHttpClient?,
    private val watcher: ReefWatcher?
) : ReefHttpTransport {

    override fun post(url: String, body: String, mediaType: String): ByteArray? {
        return try {
            // An unparseable media type becomes null, and the body is then sent without a content
            // type.
            val requestBody = body.toRequestBody(mediaType.toMediaTypeOrNull())
            var responseBody: ResponseBody? = null
            try {
                val request = Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build()
                // A null client ends the call with null without reporting anything to the watcher.
                val client = clientFactory() ?: return null
                val response = client.newCall(request)?.execute() ?: return null
                watcher?.report(ResponseEvent(response.headers))
                responseBody = response.body
                // Reads the whole body into memory; the status code is not checked, so error
                // bodies are returned as well.
                responseBody?.bytes()
            } catch (e: Exception) {
                watcher?.report(ErrorEvent(e))
                L.logError("can't read response: ", e)
                null
            } finally {
                // Stays null if the failure happened before the body was obtained.
                responseBody?.close()
            }
        } catch (e: Exception) {
            L.logException(e)
            null
        }
    }
}
