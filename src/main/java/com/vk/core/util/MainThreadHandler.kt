package com.vk.core.util

import android.os.Handler
import android.os.Looper

/**
 * Posts work to the main thread and checks which thread the code runs on.
 */
class MainThreadHandler private constructor() {

    companion object {
        private val handler by lazy { Handler(Looper.getMainLooper()) }

        /** The handler of the main looper. */
        @JvmStatic
        @JvmName("getMainHandler")
        fun getHandler(): Handler = handler

        @JvmStatic
        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

        @JvmStatic
        fun post(runnable: Runnable) {
            handler.post(runnable)
        }

        @JvmStatic
        fun postDelayed(runnable: Runnable, delayMillis: Long) {
            handler.postDelayed(runnable, delayMillis)
        }

        @JvmStatic
        fun removeCallbacks(runnable: Runnable) {
            handler.removeCallbacks(runnable)
        }

        /** Runs [runnable] now when on the main thread, else posts it there. */
        @JvmStatic
        fun runOnMain(runnable: Runnable) {
            if (isMainThread()) runnable.run() else handler.post(runnable)
        }

        @JvmStatic
        fun assertMainThread() {
            check(isMainThread()) { "Must be called on the main thread" }
        }

        @JvmStatic
        fun assertNotMainThread() {
            check(!isMainThread()) { "Must not be called on the main thread" }
        }
    }
}
