/*
 * Sends a POST with the given body and content type through an OkHttpClient obtained from
 * clientProvider on each call, and returns the raw response bytes or null. The status code of each
 * received response, and each failure inside the request, is published to the optional watcher
 * before returning.
 */
package com.vk.reef

import com.vk.log.L
import com.vk.reef.watcher.ErrorEvent
import com.vk.reef.watcher.ExcludedIdFilter
import com.vk.reef.watcher.VkReefWatcher
import com.vk.elsalio.ReefHttpClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

internal class ReefHttpFetcher(private val clientProvider: () -> OkHttpClient?, private val watcher: VkReefWatcher?) : ReefHttpClient {

    override fun post(url: String, data: String, contentType: String): ByteArray? {

        try {

            val body = data.toRequestBody(contentType.toMediaTypeOrNull())
            var responseBody: ResponseBody? = null
            var bytes: ByteArray? = null
            try {
                val request = Request.Builder()
                    .url(url)
                    .post(body)
                    .build()

                // If the provider gives no client, no request is made and the result is null.
                val response = clientProvider()?.newCall(request)?.execute() ?: return null
                watcher?.publish(ExcludedIdFilter(response.code))
                responseBody = response.body
                // bytes() reads the whole body into memory. The finally block closes the body
                // whether or not reading succeeded.
                bytes = responseBody?.bytes()
            } catch (e: Exception) {
                watcher?.publish(ErrorEvent(e))
                L.warn("can't read response: ", e)
            } finally {
                responseBody?.close()
            }
            return bytes
        } catch (e: Exception) {
            L.error(e)
        }
        return null
    }
}
