@file:JvmName("ApiRequestKt")

package com.vk.api.base

import app.api.request.ApiRequestFactory
import com.vk.common.api.generated.ApiCall

/**
 * The generated call as a request sent through Rx.
 */
@JvmName("toApiRequestOf")
fun <T : Any> ApiCall<T>.toApiRequest(): ApiRequest<T> = ApiRequestFactory.wrapRequest(this)

fun <T : Any> toApiRequest(call: ApiCall<T>): ApiRequest<T> = ApiRequestFactory.wrapRequest(call)
