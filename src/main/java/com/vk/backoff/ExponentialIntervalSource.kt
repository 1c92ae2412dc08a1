package com.vk.backoff

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.random.Random

/**
 * Intervals growing by multiplier from minDelay (attempt 1) up to maxDelay, each spread by up to
 * jitter (a fraction) of its value either way. Never returns 0, so it never stops retrying itself.
 */
public class ExponentialIntervalSource(
    private val minDelay: Long,
    private val maxDelay: Long,
    private val multiplier: Float,
    private val jitter: Float
) : IntervalSource {

    override fun nextInterval(attempt: Int, elapsed: Long): Long {
        val base = min(maxDelay.toDouble(), minDelay * multiplier.toDouble().pow(attempt - 1))
        val spread = base * jitter * (Random.nextDouble() * 2 - 1)
        return max(1L, (base + spread).toLong())
    }
}
