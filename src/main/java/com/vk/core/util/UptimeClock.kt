/*
 * Returns SystemClock uptime, in milliseconds since boot without deep sleep, read fresh on every
 * access.
 */
package com.vk.core.util

import android.os.SystemClock

class UptimeClock {

    val uptimeMillis get() = SystemClock.uptimeMillis()
}
