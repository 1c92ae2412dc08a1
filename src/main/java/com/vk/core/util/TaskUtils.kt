package com.vk.core.util

/**
 * Runs work later on the main thread.
 */
object TaskUtils {

    /** Posts the action to the main thread; it never runs during this call. */
    @JvmStatic
    fun execute(action: () -> Unit) {
        MainThreadHandler.post(Runnable { action() })
    }
}
