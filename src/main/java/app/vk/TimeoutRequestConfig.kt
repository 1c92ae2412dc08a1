/*
 * Adds an optional timeout to the i_2 request type. The builder's copyFrom reads the timeout only
 * from c_2 requests and then forwards four values from the source request to the base builder.
 */
package app.vk

import com.vk.api.internal.c_2
import com.vk.api.sdk.okhttp.i_2
import com.vk.api.sdk.w_2

class TimeoutRequestConfig(builder: Builder) : i_2(builder) {
    val timeout: Long? = builder.timeout

    class Builder : i_2.a_2() {
        fun build(): TimeoutRequestConfig  = TimeoutRequestConfig(this)

        var timeout: Long? = null
            private set

        /**
         * A request that is not a c_2 leaves timeout as it was, null by default.
         */
        fun copyFrom(req: w_2) = apply {
            (req as? c_2)?.also {
                timeout = it.g()
            }
            h(req.d())
            e(req.f())
            f(req.a())
            g(req.c())
        }
    }
}
