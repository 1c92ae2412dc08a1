package com.vk.api.request.coroutine

import com.vk.api.request.core.ApiRequest
import org.json.JSONObject

/**
 * The same call as a suspending request: same method, version, parameters, allowed errors and
 * parser.
 */
fun <T> ApiRequest<T>.toCoroutineRequest(): CoroutineApiRequest<T> {
    val source = this
    return object : CoroutineApiRequest<T>(source.method) {
        init {
            params.putAll(source.params)
        }

        override fun parse(json: JSONObject): T? = source.parse(json)

        override fun getVersion(): String = source.getVersion()

        override fun getAllowedErrorCodes(): IntArray = source.getAllowedErrorCodes()
    }
}
