/*
 * Retries the delegate while it throws VKApiExecutionException with F() true, running
 * TokenConfirmationHandler before each retry. Other such exceptions propagate, and using up every
 * attempt throws VKApiException.
 */
package com.vk.api.internal.chain

import com.vk.api.internal.ScopeItemBinder
import com.vk.api.sdk.chain.b_2
import com.vk.api.sdk.chain.c_2
import com.vk.api.sdk.chain.j_2
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.exceptions.VKApiExecutionException
import confirmation.TokenConfirmationHandler

class RetryOnTokenErrorChain<T> constructor(
    private val api: ScopeItemBinder,
    limit: Int,
    private val delegate: c_2<out T>
) : j_2<T>(api, limit) {

    @Throws(VKApiException::class)
    override fun a(chainContext: b_2): T {
        // Counts e() down to 0 inclusive, so an e() of 2 gives three attempts.
        for (i in e() downTo 0) {
            try {
                return delegate.a(chainContext)
            } catch (e: VKApiExecutionException) {
                if (e.F()) {
                    TokenConfirmationHandler(api).handle(e)
                } else {
                    throw e
                }
            }
        }
        throw VKApiException("Can't confirm token due to retry limit!")
    }
}
