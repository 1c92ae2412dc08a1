package com.vk.core.concurrent.watchdog

import java.util.concurrent.TimeUnit

/**
 * A task the watchdog follows: the name of the submitting thread, when it started (System.nanoTime),
 * the thread that runs it once it started, and the submitter's stack (empty when stacks are not
 * tracked).
 */
data class WatchdogEntry(
    val name: String,
    val startNanos: Long,
    val thread: Thread? = null,
    val stackTrace: List<StackTraceElement> = emptyList(),
) {

    fun elapsedNanos(now: Long): Long = now - startNanos

    /**
     * One line per task for the stall reports: the name, how long it runs at curTime, then the
     * submitter's stack frames.
     */
    fun describe(curTime: Long): CharSequence = buildString {
        append(name).append(": ").append(TimeUnit.NANOSECONDS.toMillis(elapsedNanos(curTime))).append(" ms")
        stackTrace.forEach { append("\n\tat ").append(it) }
    }
}
