/*
 * Rebuilds the request through rewriteForHost only when the given host is in the fixed set; any
 * other request is returned as it is.
 */
package com.vk.core.network.interceptors

import com.vk.core.extensions.rewriteForHost
import okhttp3.Request

internal class HostSetRewriteRule(
        private val hosts: Set<String>
) : UrlRewriteInterceptor.RewriteRule {

    override fun rewrite(request: Request, host: String): Request {
        return if (!hosts.contains(host)) request else {
            request.newBuilder()
                    .rewriteForHost()
                    .build()
        }
    }
}
