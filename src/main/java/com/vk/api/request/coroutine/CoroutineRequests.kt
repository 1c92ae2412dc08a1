package com.vk.api.request.coroutine

/**
 * The suspending form of an API request: the defaults of [applyDefaults] (a request made without
 * an account is sent without the user's token), then run with [CoroutineApiRequest.execute].
 */
object CoroutineRequests {
    fun <T> toCall(request: CoroutineApiRequest<T>): CoroutineApiRequest<T> = applyDefaults(request)

    fun <T> toCoroutine(request: CoroutineApiRequest<T>): CoroutineApiRequest<T> = applyDefaults(request)

    fun <T> wrap(request: CoroutineApiRequest<T>): CoroutineApiRequest<T> = applyDefaults(request)
}

fun <T> coroutineRequest(request: CoroutineApiRequest<T>): CoroutineApiRequest<T> = CoroutineRequests.toCall(request)
