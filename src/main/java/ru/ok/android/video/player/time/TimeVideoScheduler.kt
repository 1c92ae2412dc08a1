/*
 * Ticks by reposting one Runnable. scheduleUpdateTimings posts it at once, and each run calls
 * every callback with the uptime, then reposts itself after periodMs while scheduled is true.
 * Unscheduling clears the flag and removes pending posts, and destroy also drops the callbacks.
 */
package ru.ok.android.video.player.time

import android.os.Handler
import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Ticks its callbacks on [handler] every [periodMs] while scheduled; scheduling twice keeps one
 * tick running.
 */
class TimeVideoScheduler @JvmOverloads constructor(
    private val handler: Handler,
    private val periodMs: Long = 200L,
) : TimeScheduler {

    /**
     * A copy-on-write set lets callbacks add or remove themselves during a tick, and it keeps a
     * callback only once.
     */
    private val callBacks = CopyOnWriteArraySet<TimeCallBack>()
    private var scheduled = false

    private val tick = object : Runnable {
        override fun run() {
            val now = SystemClock.uptimeMillis()
            callBacks.forEach { it.onTimeTic(now) }
            // The flag is checked after the callbacks run, so a callback that unschedules stops
            // the chain.
            if (scheduled) handler.postDelayed(this, periodMs)
        }
    }

    override fun addCallBack(callBack: TimeCallBack) {
        callBacks.add(callBack)
    }

    override fun removeCallBack(callBack: TimeCallBack) {
        callBacks.remove(callBack)
    }

    override fun scheduleUpdateTimings() {
        // Without this guard a second chain would run and double the tick rate.
        if (scheduled) return
        scheduled = true
        handler.post(tick)
    }

    override fun unScheduleUpdateTimings() {
        scheduled = false
        handler.removeCallbacks(tick)
    }

    override fun clearTimer() = unScheduleUpdateTimings()

    override fun destroy() {
        unScheduleUpdateTimings()
        callBacks.clear()
    }
}
