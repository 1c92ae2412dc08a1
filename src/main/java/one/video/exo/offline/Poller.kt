/*
 * Calls PollCallback.onPoll at once and then again every intervalMs through a Handler on the main
 * looper, until cancel is called.
 */
package one.video.exo.offline

import android.os.Handler
import android.os.Looper

internal class Poller(
    private val intervalMs: Long,
    private val tracker: PollCallback,
) {

    private val handler: Handler = Handler(
        Looper.getMainLooper(),
    )

    private val task = { scheduleUpdate() }

    fun start() {
        cancel()
        scheduleUpdate()
    }

    fun cancel() {
        // A null token removes every callback and message on this handler, which ends the
        // repeating chain.
        handler.removeCallbacksAndMessages(null)
    }

    // Runs the callback now and schedules the next run after the interval.
    private fun scheduleUpdate() {
        tracker.onPoll()
        handler.removeCallbacks { task() }
        handler.postDelayed({ task() }, intervalMs)
    }

    interface PollCallback {
        fun onPoll()
    }
}
