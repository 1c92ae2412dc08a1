/*
 * Implements ReefHttpClient.post over OkHttp. It sends the body as a POST typed by bodyType and
 * blocks the calling thread until the response body is read.
 */
package com.vk.elsalio

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * @suppress
 */
public class OkHttpReefClient : ReefHttpClient {

    /**
     * Built on the first post and reused for every post after it.
     */
    private val clientLazy = lazy { OkHttpClient() }
    private val client
        get() = clientLazy.value

    override fun post(url: String, body: String, bodyType: String): ByteArray? {
        // Any exception, whether from a malformed type or URL or a failed call, becomes null, as
        // does a response with no body.
        return runCatching {
            val body = body.toRequestBody(bodyType.toMediaType())
            val request =
                Request.Builder()
                    .url(url)
                    .post(body)
                    .build()

            client.newCall(request).execute().use { response ->
                response.body?.bytes()
            }
        }.getOrNull()
    }
}
