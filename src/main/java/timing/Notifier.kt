package timing

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Ticks every intervalMs on the given looper once update() has run, until stop() or release().
 * Each tick tells the listeners how long, in milliseconds, it has been ticking since the last
 * update().
 */
class Notifier(private val intervalMs: Int, looper: Looper?) {

    interface Listener {
        fun onUpdate(durationMillis: Long)
    }

    private val handler = Handler(looper ?: Looper.getMainLooper())
    private val listeners = CopyOnWriteArraySet<Listener>()
    private var startedAt = 0L

    private val tick = object : Runnable {
        override fun run() {
            val duration = SystemClock.elapsedRealtime() - startedAt
            listeners.forEach { it.onUpdate(duration) }
            handler.postDelayed(this, intervalMs.toLong())
        }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Restarts the ticking; the first tick runs at once.
     */
    fun update() {
        handler.removeCallbacks(tick)
        startedAt = SystemClock.elapsedRealtime()
        handler.post(tick)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }

    fun release() {
        stop()
        listeners.clear()
    }
}
