/*
 * Passes each run straight to the delegate and returns its result; tag and delay are only stored,
 * and delay is public.
 */
package com.vk.api.internal.chain

import com.vk.api.sdk.chain.b_2
import com.vk.api.sdk.chain.c_2
import com.vk.api.sdk.p_2

class DelayedCallChain<T>(
    api: p_2,
    private val tag: String,
    val delay: Long,
    private val delegate: c_2<out T>
) : c_2<T>(api) {

    override fun a(chainContext: b_2): T {
        return delegate.a(chainContext)
    }
}
