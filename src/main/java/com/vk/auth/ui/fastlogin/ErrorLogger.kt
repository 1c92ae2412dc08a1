/*
 * Logs each received Throwable at error level and does nothing else.
 */
package com.vk.auth.ui.fastlogin

import com.vk.log.L as AppLogger

internal object ErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        AppLogger.error(p1)
    }
}
