package http

import com.vk.core.network.NetworkManager
import okhttp3.OkHttpClient

/**
 * Gives a separately built client the interceptors of the app's shared client.
 */
fun setupHttpClient(builder: OkHttpClient.Builder) {
    val shared = NetworkManager.getHttpClient()
    shared.interceptors.forEach { builder.addInterceptor(it) }
    shared.networkInterceptors.forEach { builder.addNetworkInterceptor(it) }
}
