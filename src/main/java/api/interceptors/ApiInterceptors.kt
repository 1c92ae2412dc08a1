package api.interceptors

import com.vk.api.sdk.a0_2
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object ApiInterceptors {
    fun addInterceptors(
        api: a0_2,
        interceptors: List<Interceptor> = listOf(),
        networkInterceptors: List<Interceptor> = listOf()
    ) {
        // Interceptors are added before network interceptors, each list in its own order; empty
        // lists leave the builder unchanged.
        api.b(object : a0_2.a_2 {
            override fun a(builder: OkHttpClient.Builder): OkHttpClient.Builder {
                for (interceptor in interceptors) {
                    builder.b(interceptor)
                }
                for (interceptor2 in networkInterceptors) {
                    builder.a(interceptor2)
                }
                return builder
            }
        })
    }
}
