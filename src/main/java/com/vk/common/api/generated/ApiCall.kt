package com.vk.common.api.generated

/**
 * One API method call, not yet sent: the method name, the API version it is written for, its
 * parameters and the parser of its answer.
 */
interface ApiCall<T> {
    fun getMethod(): String

    fun getApiVersion(): String

    fun getParams(): Map<String, String>

    fun getResponseParser(): ApiResponseParser<T>
}
