/*
 * Thread that sets an optional Android thread priority inside run, before the target runs. If
 * start fails with OutOfMemoryError, it records the failure in ThreadPools and rethrows.
 */
package com.vk.core.concurrent

import android.os.Process
import com.vk.metrics.eventtracking.EventTracking

class PriorityThread(
    runnable: Runnable?,
    threadName: String?,
    private val priority: Int? = null
) : Thread(runnable, threadName) {
    override fun run() {
        // A null priority keeps the inherited priority. setThreadPriority with no tid affects the
        // calling thread, so it has to be called here on the new thread.
        priority?.let {
            // A failure to set priority is logged and the thread still runs.
            try {
                Process.setThreadPriority(it)
            } catch (e: Throwable) {
                EventTracking.logException(e)
            }
        }
        super.run()
    }

    override fun start() {
        try {
            super.start()
        } catch (err: OutOfMemoryError) {
            ThreadPools.setOomThreadCreate(true)
            throw err
        }
    }
}
