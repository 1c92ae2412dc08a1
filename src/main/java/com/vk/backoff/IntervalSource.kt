/*
 * Supplies the next delay from the attempt number and the elapsed total.
 */
package com.vk.backoff

public fun interface IntervalSource {
    public fun nextInterval(attempt: Int, elapsed: Long): Long
}
