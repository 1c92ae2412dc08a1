/*
 * Runs the next chain call, going through apiClient.j().b unless n().p() holds or n().r() is
 * false. On matching execution or web-auth errors it calls j().a() and retries once through j().b;
 * any other error is rethrown, and a negative e() fails before any call.
 */
package api.retry

import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.api.sdk.chain.b_2
import com.vk.api.sdk.chain.c_2
import com.vk.api.sdk.chain.j_2
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.p_2

class TokenRefreshRetryCall<T>(val apiClient: p_2, val next: c_2<out T>, limit: Int): j_2<T>(apiClient, limit) {

    @Throws(VKWebAuthException::class, VKApiException::class)
    override fun a(args: b_2): T {
        if (e()<0) {
            throw VKApiException("Can't refresh token due to retry limit. Limit = ${e()}")
        }
        try {
            if (apiClient.n().p() || !apiClient.n().r()) {
                return next.a(args)
            }
            return apiClient.j().b(next, args)
        } catch (original: VKApiExecutionException) {
            // Matches when u() holds on the exception itself or, if B() holds, on any entry of
            // j(); a null j() does not match.
            if (original.u() || (original.B() && original.j()?.any { it.u() }==true)) {
                apiClient.j().a()
                return apiClient.j().b(next, args)
            }
            throw original
        } catch (e2: VKWebAuthException) {
            if (e2.g()) {
                apiClient.j().a()
                return apiClient.j().b(next, args)
            }
            throw e2
        }
    }
}
