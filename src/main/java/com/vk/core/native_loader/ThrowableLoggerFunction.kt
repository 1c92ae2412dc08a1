/*
 * A function object that hands each throwable it receives to L.logThrowable.
 */
package com.vk.core.native_loader

import com.vk.log.L

class ThrowableLoggerFunction(private val receiver: Any) : (Throwable) -> Unit {
    override fun invoke(arg: Throwable) {
        logThrowable(arg)
    }

    private fun logThrowable(arg: Throwable) {
        L.logThrowable(arg)
    }
}
