package ru.ok.android.video.player.time

/**
 * A repeating timer that ticks its callbacks while scheduled.
 */
interface TimeScheduler {
    fun addCallBack(callBack: TimeCallBack)
    fun removeCallBack(callBack: TimeCallBack)
    fun scheduleUpdateTimings()
    fun unScheduleUpdateTimings()
    fun clearTimer()
    fun destroy()
}
