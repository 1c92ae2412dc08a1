/*
 * Passes the request through each rule in order, giving each rule the previous rule's output, and
 * then sends the final request on.
 */
package com.vk.core.network.interceptors

import android.net.Uri
import net.evvelor.UimUrlHelper
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class UrlRewriteInterceptor(
        private vararg val rules: RewriteRule
) : Interceptor {

    interface RewriteRule {
        fun rewrite(request: Request, host: String): Request
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        rules.forEach { rule ->
            val segment = UimUrlHelper.getFirstPathSegment(
                    Uri.parse(request.url.toString())
            )

            request = rule.rewrite(request, segment)
        }

        return chain.proceed(request)
    }
}
