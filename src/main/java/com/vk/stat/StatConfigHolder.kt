package com.vk.stat

import com.vk.navigation.TimeSource

/**
 * Settings of the statistics client. Only the clock that stat events are timed by is kept here.
 */
object StatConfigHolder {

    private val timeSource = TimeSource { System.currentTimeMillis() }

    fun getTimeSource(): TimeSource = timeSource
}
