package com.vk.core.concurrent

import android.os.Process
import com.vk.metrics.eventtracking.EventTracking

class PriorityThread(
    runnable: Runnable?,
    threadName: String?,
    private val priority: Int? = null
) : Thread(runnable, threadName) {
    override fun start() {
        priority?.let {
            // A failure to set priority is logged and the thread still starts.
            try {
                Process.setThreadPriority(it)
            } catch (e: Throwable) {
                EventTracking.logException(e)
            }
        }
        try {
            super.start()
        } catch (err: OutOfMemoryError) {
            ThreadPools.setOomThreadCreate(true)
            throw err
        }
    }
}
