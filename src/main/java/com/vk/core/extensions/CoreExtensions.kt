package com.vk.core.extensions

import android.os.Handler
import android.os.Looper

/**
 * Small helpers for callers that use them as static calls.
 */
object CoreExtensions {

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val pending = HashMap<Any?, Runnable>()

    /**
     * Runs [block] on the main thread after [delayMillis], unless another call with the same [key]
     * comes first: then only the later block runs.
     */
    @JvmStatic
    fun debounce(key: Any?, delayMillis: Long, block: () -> Unit) {
        synchronized(pending) {
            pending.remove(key)?.let { handler.removeCallbacks(it) }
            val runnable = object : Runnable {
                override fun run() {
                    synchronized(pending) {
                        if (pending[key] === this) pending.remove(key)
                    }
                    block()
                }
            }
            pending[key] = runnable
            handler.postDelayed(runnable, delayMillis)
        }
    }
}
