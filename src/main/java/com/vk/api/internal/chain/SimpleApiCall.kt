/*
 * Runs one request per call with no retry. A TimeoutRequestConfig is built from e() each time and
 * sent through the executor's g together with g(), and h turns the response into the result.
 */
package com.vk.api.internal.chain

import com.vk.api.sdk.chain.b_2
import com.vk.api.sdk.chain.e_2
import com.vk.api.sdk.o
import com.vk.api.sdk.okhttp.f_2
import com.vk.api.sdk.p_2
import com.vk.api.sdk.q_2
import com.vk.api.sdk.w_2
import app.vk.TimeoutRequestConfig

class SimpleApiCall<T> (
    api: p_2,
    executor: f_2,
    config: w_2,
    baseRequest: q_2,
    parser: o<T>
) : e_2<T>(api, executor, config, baseRequest, parser) {

    @Throws(Exception::class)
    override fun a(chainContext: b_2): T {
        val request = TimeoutRequestConfig.Builder()
            .copyFrom(e())
            .build()
        val executor = f()
        val response = executor.g(request, g())
        return h(response)
    }
}
