/*
 * Runs a delegate chain and, on its first run, subscribes a callback to the binder's anonymous
 * token events. The callback exchanges each event's token through the binder and saves a non-empty
 * result to the holder that is current at that moment.
 */
package com.vk.api.internal.chain

import anonymoustoken.AnonymousTokenHolder
import com.vk.api.external.anonymous.AnonymousTokenParams
import com.vk.api.internal.ScopeItemBinder
import com.vk.api.sdk.chain.b_2
import com.vk.api.sdk.chain.c_2
import java.util.concurrent.atomic.AtomicBoolean

class AnonymousTokenChain<T> (
    val api: ScopeItemBinder,
    private val delegate: c_2<out T>
) : c_2<T>(api) {

    /**
     * compareAndSet on this flag lets only one of several concurrent first runs add the listener.
     */
    private val listenerRegistered = AtomicBoolean(false)

    override fun a(chainContext: b_2): T {
        // The callback is registered once, before the first delegate run, so a token event raised
        // during a request is handled.
        if (listenerRegistered.compareAndSet(false, true)) {
            api.anonymousTokenEvents().addListener(AnonymousTokenCallback())
        }
        return delegate.a(chainContext)
    }

    private inner class AnonymousTokenCallback : (String) -> Unit {
        override fun invoke(token: String) {
            val anonymousToken = AnonymousTokenParams(token)
            var apiToken: String? = api.exchangeToken(anonymousToken)
            if (!apiToken.isNullOrEmpty()) {
                listenerOf?.saveToken(apiToken)
            }
        }
    }

    /**
     * Re-read on every access, and a null holder discards the exchanged token.
     */
    private val listenerOf: AnonymousTokenHolder? get() = api.l().e().value
}
