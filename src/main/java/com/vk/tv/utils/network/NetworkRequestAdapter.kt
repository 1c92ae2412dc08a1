package com.vk.tv.utils.network

import api.request.RequestSpec
import app.requests.RequestFactory
import com.vk.api.request.coroutine.CoroutineApiRequest

/**
 * Turns a request spec of the TV data layer into the app's API request, with the spec's method,
 * version, parameters and parser.
 */
object NetworkRequestAdapter {
    fun <T> adapt(request: RequestSpec<T>): CoroutineApiRequest<T> = RequestFactory.toCoroutineRequest(request)
}

/** The same adaptation, in the form the coroutine loaders call it. */
fun <T> prepareForCoroutines(request: RequestSpec<T>): CoroutineApiRequest<T> = NetworkRequestAdapter.adapt(request)
