package com.vk.dratavan.autoplay

import com.vk.log.L

/**
 * Logger for the errors
 */
object ErrorLogger : (Throwable) -> Unit {
    /**
     * Only logs; the error is neither rethrown nor otherwise handled.
     */
    override fun invoke(error: Throwable) {
        L.e(error)
    }
}
