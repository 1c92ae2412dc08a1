package com.vk.stat

import com.vk.navigation.TimeSource
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Settings of the statistics client. Only the clock that stat events are timed by is kept here.
 */
object StatConfigHolder {

    private val timeSource = TimeSource { System.currentTimeMillis() }

    fun getTimeSource(): TimeSource = timeSource

    /** Opened once the statistics client is configured (AuthManager's init, not in yet). */
    private val configured = CountDownLatch(1)

    /** Waits at most the given time for the configuration. */
    fun await(timeout: Long, unit: TimeUnit) {
        configured.await(timeout, unit)
    }

    fun isConfigured(): Boolean = configured.count == 0L
}
