/*
 * Tracks the music stream volume as a rounded percentage and posts each new value to its listeners
 * on the main thread. onChange moves work to the IO executor. update is synchronized, recomputes
 * at most once per second, and schedules a single deferred run for calls that arrive sooner. The
 * latest value is cached in a volatile field for getVolumeLevel.
 */
package com.vk.core.util

import android.database.ContentObserver
import android.media.AudioManager
import android.os.SystemClock
import com.vk.core.concurrent.VkExecutors
import com.vk.core.util.MainThreadHandler
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

object VolumeObserver : ContentObserver(MainThreadHandler.getHandler()) {

    /**
     * Must be assigned before updates run; otherwise the access inside computeVolumePercent
     * throws, the exception is caught, and the result is 0.
     */
    lateinit var audioManager: AudioManager
    @Volatile
    private var volumeLevel = 0

    val listeners = CopyOnWriteArraySet<(Int) -> Unit>()

    /**
     * Assigning a new value, or null, disposes the previously scheduled run first.
     */
    private var pendingUpdate: Disposable? = null
        set(value) {
            pendingUpdate?.dispose()
            field = value
        }

    private var lastUpdateTime: Long = 0

    fun addListener(listener: ((Int) -> Unit)?) {
        listener?.let { listeners.add(it) }
    }

    fun removeListener(listener: ((Int) -> Unit)?) {
        listener?.let { listeners.remove(it) }
    }

    private fun notifyListeners(volumePercent: Int) {
        listeners.forEach { it(volumePercent) }
    }

    fun computeVolumePercent(): Int = try {
        // With volume 7 of 15 this gives 700 / 15 = 46.67, which rounds to 47.
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100.0f
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        (volume / maxVolume).roundToInt()
    } catch (e: Throwable) {
        0
    }

    fun getVolumeLevel(): Int = volumeLevel

    // Updates at most once per second, otherwise schedules a delayed update
    @Synchronized
    fun update() {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val elapsedFromLastUpdateTime = elapsedRealtime - lastUpdateTime
        // A call 400 ms after the last update falls through and schedules update 600 ms later,
        // unless a run is already pending.
        if (elapsedFromLastUpdateTime >= 1000L) {
            lastUpdateTime = elapsedRealtime
            pendingUpdate = null
            val volumeLevel = computeVolumePercent()
            MainThreadHandler.getHandler().post {
                // Listeners run on MainThreadHandler' handler, not the calling thread.
                notifyListeners(volumeLevel)
            }
            // The field is set after the post is queued; listeners receive the captured value, not
            // this field.
            this.volumeLevel = volumeLevel
        } else if (pendingUpdate == null) {
            pendingUpdate = VkExecutors.computationScheduler().scheduleDirect(
                Runnable {
                    update()
                },
                1000L - elapsedFromLastUpdateTime,
                TimeUnit.MILLISECONDS
            )
        }
    }

    override fun onChange(selfChange: Boolean) {
        VkExecutors.ioExecutor().execute {
            update()
        }
    }
}
