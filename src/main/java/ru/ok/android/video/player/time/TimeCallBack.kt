package ru.ok.android.video.player.time

/**
 * Told on each tick of a [TimeScheduler], with the tick's uptime in milliseconds.
 */
interface TimeCallBack {
    fun onTimeTic(realTime: Long)
}
