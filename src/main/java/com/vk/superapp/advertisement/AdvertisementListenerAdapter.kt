package com.vk.superapp.advertisement

import wi.b_2
import wi.c_2
import wi.d_2
import wi.e_2

/**
 * Routes both callback sets onto five hooks. Callbacks that return Unit are ignored.
 */
internal abstract class AdvertisementListenerAdapter : c_2.c_3, e_2.c_2 {

    abstract fun onLoaded(ad: b_2)

    abstract fun onFailed()

    abstract fun onShown()

    abstract fun onClosed()

    abstract fun onDismissed()

    /**
     * When false, the default, failures arriving through i never reach onFailed.
     */
    open fun isRetryable(): Boolean = false

    // -- c_2.c_3 --

    override fun h(source: c_2) = onLoaded(source)

    override fun j(source: c_2) = Unit

    override fun g(source: c_2) = Unit

    override fun i(source: c_2) {
        if (isRetryable()) {
            onFailed()
        }
    }

    override fun l(source: c_2) = onClosed()

    override fun f(tag: String?, source: c_2) = onDismissed()

    // -- e_2.c_2 --

    override fun c(source: e_2) = onLoaded(source)

    override fun e(error: d_2, source: e_2) = onFailed()

    override fun a(source: e_2) = onShown()

    override fun d(source: e_2) = onClosed()

    override fun k(source: e_2) = Unit

    override fun b(tag: String?, source: e_2) = onDismissed()
}
