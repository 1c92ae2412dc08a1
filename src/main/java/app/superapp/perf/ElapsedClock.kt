/*
 * Wraps SystemClock.elapsedRealtime, monotonic milliseconds since boot, as the timing source for
 * PerfChecker.
 */
package app.superapp.perf

import android.os.SystemClock

object ElapsedClock {
    fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }
}
