/*
 * Counts attempts and sums the intervals an IntervalSource gives, returning 0 to mean stop once
 * attempts pass maxAttempts, the source gives 0, or the sum exceeds maxElapsed. The counters are
 * never reset.
 */
package com.vk.backoff

public class Backoff(
    private val source: IntervalSource,
    private val maxAttempts: Int,
    private val maxElapsed: Long
) {
    public companion object;

    public var attempts: Int = 0
        private set

    private var elapsed = 0L

    public fun nextDelay(): Long {
        // The counter rises before the check, so with maxAttempts 3 the fourth call returns 0.
        val currentAttempt = ++attempts
        if (currentAttempt > maxAttempts) {
            return 0L
        }
        val interval = source.nextInterval(attempt = currentAttempt, elapsed = elapsed)
        // Stop if source says stop.
        if (interval == 0L) {
            return 0L
        }
        check(value = interval >= 0L) { "Interval is invalid. Must be greater than 0." }
        elapsed += interval
        // Stop if max time has passed. Otherwise, return next interval.
        return when {
            elapsed > maxElapsed -> 0L
            else -> interval
        }
    }
}
