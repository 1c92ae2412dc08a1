package com.vk.api.request.core

import com.vk.api.sdk.exceptions.VKApiExecutionException

/**
 * Receives the result of a request, or the API error it ended with.
 */
interface ApiCallback<T> {
    fun onSuccess(result: T)

    fun onError(error: VKApiExecutionException)
}
