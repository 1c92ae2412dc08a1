package com.vk.superapp.browser.utils

/**
 * A pausable stopwatch, uses [System.currentTimeMillis] to count milliseconds.
 */
internal class PausableStopwatch {

    private var startedAt = 0L
    private var accumulated = 0L
    private var running = false

    /**
     * The current stopwatch value in milliseconds. If [running] is false, returns the accumulated value.
     */
    val elapsed: Long get() = accumulated + (if (running) now() - startedAt else 0)

    /**
     * The current system time in milliseconds.
     */
    fun now() = System.currentTimeMillis()

    /**
     * Pauses stopwatch and preserves the accumulated value, if running.
     */
    fun pause() {
        if (!running) return
        running = false
        accumulated += now() - startedAt
    }

    /**
     * Resumes from the accumulated value, if paused.
     */
    fun start() {
        if (running) return
        running = true
        // Start does not clear accumulated, so a paused stopwatch resumes from its total.
        startedAt = now()
    }

    /**
     * Resets stopwatch to the zero value, if running.
     */
    fun reset() {
        // Reset only acts while running. A paused stopwatch keeps its accumulated value.
        if (!running) return
        running = false
        accumulated = 0L
        startedAt = 0L
    }
}
