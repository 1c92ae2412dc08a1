/*
 * Registers extra OkHttp interceptors on an OkHttpProvider by handing it a builder-update callback
 * that appends them to the client builder.
 */
package api.interceptors

import com.vk.api.sdk.OkHttpProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object ApiInterceptors {
    fun addInterceptors(
        api: OkHttpProvider,
        interceptors: List<Interceptor> = listOf(),
        networkInterceptors: List<Interceptor> = listOf()
    ) {
        // Application interceptors are added before network ones, each list keeps its order, and
        // the empty default lists add nothing.
        api.updateClient(object : OkHttpProvider.BuilderUpdateFunction {
            override fun update(builder: OkHttpClient.Builder): OkHttpClient.Builder {
                for (interceptor in interceptors) {
                    builder.addInterceptor(interceptor)
                }
                for (interceptor2 in networkInterceptors) {
                    builder.addNetworkInterceptor(interceptor2)
                }
                return builder
            }
        })
    }
}
