package com.vk.dratavan.ui

import com.vk.log.L

/**
 * Error callback that writes each received throwable to the error log.
 */
internal class ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        L.e(error)
    }
}
