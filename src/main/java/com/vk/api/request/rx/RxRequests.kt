package com.vk.api.request.rx

/**
 * Turns a request into the Rx request that is sent, with the defaults every request gets.
 */
object RxRequests {

    @JvmStatic
    fun <T : Any> toRxRequest(request: RxApiRequest<T>): RxApiRequest<T> = applyDefaults(request)
}
