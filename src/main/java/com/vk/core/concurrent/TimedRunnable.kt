/*
 * Times the delegate with the monotonic elapsed clock and logs a warning whose cause is the origin
 * throwable.
 */
package com.vk.core.concurrent

import android.os.SystemClock
import com.vk.log.L

class TimedRunnable(
    private val origin: Throwable,
    private val thresholdMillis: Long,
    private val delegate: Runnable?
) : Runnable {

    override fun run() {
        val startTimeMillis = SystemClock.elapsedRealtime()

        // A null delegate does nothing. If it throws, no warning is logged.
        delegate?.run()

        if (SystemClock.elapsedRealtime() - startTimeMillis > thresholdMillis) {
            // The clock is read again here, so the reported duration can slightly exceed the
            // compared one.
            L.w(Throwable("ran for ${SystemClock.elapsedRealtime() - startTimeMillis}ms, which exceeds threshold of ${thresholdMillis}ms", origin))
        }
    }
}
