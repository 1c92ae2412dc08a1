/*
 * Adds image/webp to the request's Accept header, or sets it alone when the header is missing or
 * blank. Example: "image/png" becomes "image/png, image/webp".
 */
package com.vk.core.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

internal object WebpAcceptInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val headers = chain.request().headers
        val old = headers["Accept"]

        val new = when {
            old.isNullOrBlank() -> "image/webp"
            else -> "$old, image/webp"
        }

        val changed = headers.newBuilder().set("Accept", new).build()

        return chain.proceed(
            chain.request().newBuilder().headers(changed).build()
        )
    }

}
