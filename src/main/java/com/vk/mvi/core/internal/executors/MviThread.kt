/*
 * Creates the named threads behind the state and util executors. Names take the form
 * vk-thread-mvi-<type>-<n>, where n comes from one counter shared by both types, so numbers never
 * repeat across types. The 0L stack size requests no particular size.
 */
package com.vk.mvi.core.internal.executors

import java.util.concurrent.atomic.AtomicInteger

internal class MviThread private constructor(
    runnable: Runnable,
    threadNumber: Int,
    val type: ThreadType
) : Thread(MviThread.threadGroup, runnable, "vk-thread-mvi-$type-$threadNumber", 0L) {

    companion object {
        private val threadCounter = AtomicInteger(0)

        /**
         * This is read anew for each thread: it is the security manager's group if one is
         * installed, otherwise the creating thread's group.
         */
        private val threadGroup: ThreadGroup
            get() {
                val s = System.getSecurityManager()
                return if (s != null) s.getThreadGroup() else currentThread().getThreadGroup()
            }

        fun newStateThread(runnable: Runnable) = MviThread(
            runnable = runnable,
            threadNumber = threadCounter.incrementAndGet(),
            type = ThreadType.STATE
        )

        fun newUtilThread(runnable: Runnable) = MviThread(
            runnable = runnable,
            threadNumber = threadCounter.incrementAndGet(),
            type = ThreadType.UTIL
        )
    }
}
