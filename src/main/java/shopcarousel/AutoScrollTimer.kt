package shopcarousel

import android.os.Handler
import android.os.Looper

/**
 * Runs action every periodMs on the main thread between start and stop. Starting again restarts
 * the period.
 */
class AutoScrollTimer(private val action: () -> Unit, private val periodMs: Long) {

    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            action()
            handler.postDelayed(this, periodMs)
        }
    }

    fun start() {
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, periodMs)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
