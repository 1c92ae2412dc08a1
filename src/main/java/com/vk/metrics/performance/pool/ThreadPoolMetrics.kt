package com.vk.metrics.performance.pool

/**
 * Told by the watchdog executor when a task starts, with the running thread's name and the
 * submitter's stack.
 */
interface ThreadPoolMetrics {

    fun onTaskStarted(threadName: String, stackTrace: List<StackTraceElement>)
}
