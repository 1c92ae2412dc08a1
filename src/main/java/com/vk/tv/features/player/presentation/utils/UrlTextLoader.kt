/*
 * Fetches a URL's body as text with a blocking OkHttp call on the IO scheduler and delivers it on
 * the main scheduler through the onSuccess or onError callbacks. Calling subscribe starts the
 * request and adds the subscription to the given disposables.
 */
package com.vk.tv.features.player.presentation.utils

import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import com.vk.core.network.NetworkManager
import com.vk.httpexecutor.api.NetworkClient
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import okhttp3.Request

/**
 * The [UrlTextLoader] executes GET request to [url].
 */
class UrlTextLoader(
    private val disposables: CompositeDisposable,
    private val url: String,
    private val onSuccess: (String) -> Unit,
    private val onError: (Throwable) -> Unit
) {

    private fun fetchText(emitter: SingleEmitter<String>) {
        val request = Request.Builder().url(url).build()

        // An exception thrown by execute() leaves fetchText, and Single.create routes it to the
        // subscriber as an error.
        val response = NetworkManager.getClient()
            .getOkHttpClient(NetworkClient.ClientType.CLIENT_DEFAULT)
            .newCall(request)
            .execute()

        // A non-success status becomes IllegalStateException, and a successful response with no
        // body becomes NoSuchElementException.
        if (response.isSuccessful) {
            val responseBody = response.body?.string()
            if (responseBody != null) {
                emitter.onSuccess(responseBody)
            } else {
                emitter.onError(NoSuchElementException())
            }
        } else {
            response.close()
            emitter.onError(IllegalStateException())
        }
    }

    fun subscribe() {
        Single
            .create(::fetchText)
            .observeOn(VkExecutors.mainScheduler())
            .subscribeOn(VkExecutors.ioScheduler())
            .subscribe { str, error ->
                if (str != null) {
                    onSuccess.invoke(str)
                } else {
                    // A null error falls back to UnknownError, so onError is always given a
                    // Throwable.
                    onError.invoke(error ?: UnknownError())
                }
            }.addTo(disposables)
    }
}
