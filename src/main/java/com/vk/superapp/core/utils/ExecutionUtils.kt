package com.vk.superapp.core.utils

import com.vk.core.util.MainThreadHandler

/**
 * Runs the kit's work on the main thread: inline when already there, else posted to it.
 */
object ExecutionUtils {

    fun execute(action: () -> Unit) {
        MainThreadHandler.runOnMain { action() }
    }

    fun runOnUiThread(action: () -> Unit) = execute(action)

    fun runOnMainThread(action: () -> Unit) = execute(action)

    fun runAsync(action: () -> Unit) = execute(action)

    fun post(action: () -> Unit) = execute(action)

    /**
     * Runs the block at once; a failure inside it is logged and goes no further.
     */
    fun executeSafely(action: () -> Unit) {
        try {
            action()
        } catch (t: Throwable) {
            AppLogger2.logError(t)
        }
    }
}
