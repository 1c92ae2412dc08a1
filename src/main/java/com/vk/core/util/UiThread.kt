/*
 * Routes UI-thread checks, posting and cancellation through MainThreadHandler. assertUiThread
 * reports, rather than throws, an IllegalStateException naming the current thread.
 */
package com.vk.core.util

/**
 * Convenience object to easy UI thread work.
 */
object UiThread {

    @JvmStatic
    fun assertUiThread() {
        if (!isUiThread()) {
            // Execution continues even when called off the UI thread.
            AppInitializer.reportError(IllegalStateException("Not a UI-thread ${Thread.currentThread().name}"))
        }
    }

    @JvmStatic
    fun isUiThread(): Boolean = MainThreadHandler.isMainThread()

    @JvmStatic
    fun post(runnable: Runnable) {
        postDelayed(runnable, 0L)
    }

    @JvmStatic
    fun postDelayed(runnable: Runnable, delay: Long) {
        MainThreadHandler.postDelayed(runnable, delay)
    }

    fun runAction(action: () -> Unit) {
        MainThreadHandler.runOnMain(action)
    }

    @JvmStatic
    fun cancel(runnable: Runnable?) {
        // A null runnable is ignored.
        if (runnable != null) {
            MainThreadHandler.removeCallbacks(runnable)
        }
    }

    @JvmStatic
    fun postDelayedOnMain(runnable: Runnable, delay: Long) {
        MainThreadHandler.postDelayed(runnable, delay)
    }

    @JvmStatic
    fun postAction(action: () -> Unit) {
        // A new Runnable wrapper is made on each call and not returned, so cancel cannot remove
        // it.
        postDelayedOnMain({ invokeAction(action) }, 0L)
    }

    private fun invokeAction(action: () -> Unit) {
        action()
    }
}
