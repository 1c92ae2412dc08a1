package com.vk.tv.utils.network

import api.request.RequestSpec
import app.requests.RequestFactory
import com.vk.api.request.rx.RxApiRequest

/**
 * A request spec of the TV data layer as the app's API request, with the spec's method, version,
 * parameters and parser; it runs as Rx or, through toCoroutineRequest, as a suspending call.
 */
fun <T : Any> RequestSpec<T>.adaptRequest(): RxApiRequest<T> = RequestFactory.toRxRequest(this)
