package scheduling

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Runs scheduled tasks on the main thread once their delay has passed. While tasks wait, the
 * timer checks them every [tickMs] and runs all that are due, in the order they were scheduled.
 */
class TaskTimer(private val tickMs: Long) {

    private val handler = Handler(Looper.getMainLooper())
    private val dueTimes = LinkedHashMap<Runnable, Long>()
    private var ticking = false
    private var stopped = false

    private val tick = object : Runnable {
        override fun run() {
            val due = ArrayList<Runnable>()
            synchronized(this@TaskTimer) {
                val now = SystemClock.uptimeMillis()
                val iterator = dueTimes.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (entry.value <= now) {
                        due += entry.key
                        iterator.remove()
                    }
                }
                ticking = dueTimes.isNotEmpty() && !stopped
                if (ticking) {
                    handler.postDelayed(this, tickMs)
                }
            }
            due.forEach { if (!synchronized(this@TaskTimer) { stopped }) it.run() }
        }
    }

    /** Runs [runnable] on the main thread [delayMs] from now; nothing runs after [stop]. */
    @Synchronized
    fun schedule(runnable: Runnable, delayMs: Long) {
        if (stopped) return
        dueTimes[runnable] = SystemClock.uptimeMillis() + delayMs
        if (!ticking) {
            ticking = true
            handler.post(tick)
        }
    }

    @Synchronized
    fun cancel(runnable: Runnable) {
        dueTimes.remove(runnable)
    }

    /** Drops the waiting tasks; the timer runs nothing more. */
    @Synchronized
    fun stop() {
        stopped = true
        dueTimes.clear()
        handler.removeCallbacks(tick)
        ticking = false
    }
}
