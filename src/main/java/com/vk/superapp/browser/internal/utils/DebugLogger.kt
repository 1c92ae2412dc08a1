/*
 * Four AppLogger2 levels sit behind one flag that starts false. Each method returns without
 * logging until setEnabled(true) is called, and log is another name for logDebug.
 */
package com.vk.superapp.browser.internal.utils

import com.vk.superapp.core.utils.AppLogger2

internal object DebugLogger {

    private var enabled = false

    fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }

    fun logDebug(message: String) {
        if (!enabled) return
        AppLogger2.debug(message)
    }

    fun log(message: String) = logDebug(message)

    fun logInfo(message: String) {
        if (!enabled) return
        AppLogger2.info(message)
    }

    fun logWarning(message: String) {
        if (!enabled) return
        AppLogger2.warning(message)
    }

    fun logError(message: String) {
        if (!enabled) return
        AppLogger2.error(message)
    }
}
