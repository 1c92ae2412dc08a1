package com.vk.api.base

import app.api.request.ApiRequestFactory
import com.vk.common.api.generated.ApiCall

/**
 * Turns a generated API call into a request that can be sent through Rx.
 */
object ApiRxHelper {
    @JvmStatic
    fun <T : Any> toRequest(call: ApiCall<T>): ApiRequest<T> = ApiRequestFactory.wrapRequest(call)
}
