/*
 * Wraps L.e as a one-argument function, so any callback can log a Throwable.
 */
package com.vk.dratavan.ui

import com.vk.log.L

class ThrowableLogger : Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        logError(p1)
    }

    fun logError(e: Throwable) {
        L.e(e)
    }
}
