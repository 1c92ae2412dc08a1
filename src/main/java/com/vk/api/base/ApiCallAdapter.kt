package com.vk.api.base

/**
 * Hands a request built by ApiRequestFactory on to the Rx helpers of [ApiRequest], unchanged.
 */
object ApiCallAdapter {

    @JvmStatic
    fun <T : Any> adapt(request: ApiRequest<T>): ApiRequest<T> = request
}
