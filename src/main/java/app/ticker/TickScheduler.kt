/*
 * Advances an elapsed counter on the main looper in 200 ms steps, reposting itself after each step
 * until elapsed reaches target. With a target of 2000, the listener fires at 1000 and 2000 and
 * then stops. cancel removes the pending step but does not reset elapsed, so a later schedule
 * continues from where it stopped, and does nothing once the target is reached.
 */
package app.ticker

import android.os.Handler
import android.os.Looper
import app.timer.TickListener

private const val TICK_STEP_MS = 200

class TickScheduler(
    private val listener: TickListener,
    private val target: Int
) {

    private val handler = Handler(Looper.getMainLooper())
    private var elapsed = 0

    private val isFinished: Boolean get() = elapsed >= target

    private val tickRunnable = Runnable(::tick)

    fun cancel() {
        handler.removeCallbacks(tickRunnable)
    }

    fun schedule() {
        if (isFinished) return
        // Removing first keeps at most one pending tick, so calling schedule twice does not double
        // the rate.
        handler.removeCallbacks(tickRunnable)
        handler.postDelayed(tickRunnable, TICK_STEP_MS.toLong())
    }

    private fun tick() {
        val elapsedSeconds = elapsed / 1000
        elapsed += TICK_STEP_MS
        val newElapsedSeconds = elapsed / 1000
        // The listener is notified only when a whole second has passed
        if (elapsedSeconds != newElapsedSeconds) {
            listener.onTick(elapsed, target)
        }
        // With a target of 500, the ticks reach 200, 400 and 600, and then schedule stops without
        // ever calling onTick.
        schedule()
    }

}
