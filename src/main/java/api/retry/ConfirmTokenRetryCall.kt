/*
 * Runs the next chain call, letting a TokenConfirmation prepare before each attempt and handle
 * errors where v() or w() holds, then trying again. Other execution errors are rethrown at once,
 * and a negative e() or running out of attempts ends in a VKApiException.
 */
package api.retry

import com.vk.api.external.anonymous.TokenConfirmation
import com.vk.api.sdk.chain.b_2
import com.vk.api.sdk.chain.c_2
import com.vk.api.sdk.chain.j_2
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.p_2

class ConfirmTokenRetryCall<T>(apiClient: p_2, limit: Int, val next: c_2<out T>): j_2<T>(apiClient, limit) {

    @Throws(VKApiException::class)
    override fun a(args: b_2): T {
        val tokenConfirmation = TokenConfirmation(b())
        val maxRetry = e()
        if (maxRetry < 0) {
            throw VKApiException("Can't confirm token due to retry limit!")
        }
        // The range is inclusive, so e() returning 2 allows three attempts.
        for (currentRetry in 0..maxRetry) {
            try {
                tokenConfirmation.prepare()
                return next.a(args)
            } catch (execException: VKApiExecutionException) {
                when (execException.v()) {
                    // The flag passed to onError records which of the two checks matched.
                    true -> tokenConfirmation.onError(true, execException)
                    false -> when (execException.w()) {
                        true -> tokenConfirmation.onError(false, execException)
                        else -> throw execException
                    }
                }
            }
        }
        throw VKApiException("Can't confirm token due to retry limit!")
    }
}
