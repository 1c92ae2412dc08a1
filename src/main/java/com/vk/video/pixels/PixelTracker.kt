/*
 * Tracks viewability pixels and passes each one that fires to the subclass through sendPixel. The
 * playback-state methods change a flag on the shared playbackState sink only when the state really
 * changes, and then resend every event in allPixels. tick checks time triggers, then percent
 * triggers, then the queue of MRC events ordered by position. Each trigger list is consumed from
 * its head, so an entry is checked only after every entry before it has come due.
 */
package com.vk.video.pixels

import playback.PixelsEventSink
import app.ads.viewability.ViewabilityEvent
import app.ads.viewability.ViewabilityEvent.ReachedViewability
import app.ads.viewability.ViewabilityEvent.ReachedViewability.ReachedViewabilityMrc
import app.ads.viewability.ViewabilityEvent.ReachedViewability.ReachedViewabilityOvv
import java.util.PriorityQueue
import java.util.concurrent.TimeUnit
import kotlin.math.max

abstract class PixelTracker(
    val thresholdProvider: (() -> Int)?,
    val playbackState: PixelsEventSink?,
) {
    /**
     * Both lists lose their head once it is due, whether it fires or not, so a skipped trigger is
     * never retried.
     */
    val timeTriggers = mutableListOf<ReachedViewability>()
    val percentTriggers = mutableListOf<ReachedViewability>()
    val allPixels = mutableListOf<ViewabilityEvent>()

    /**
     * Ordered by position with null positions first, so unscheduled events are scheduled on the
     * next tick.
     */
    val timedQueue = PriorityQueue<ReachedViewabilityMrc>(11) { a, b ->
        compareTimes(a.position, b.position)
    }

    fun enterBackground() {
        if (!playbackState!!.isBackground) {
            playbackState.isBackground = true
            // Iterating a copy means changes to allPixels made inside sendPixel cannot disturb
            // this loop.
            allPixels.toList().forEach { sendPixel(it) }
        }
    }

    fun enterSeeking() {
        if (!playbackState!!.isSeeking) {
            playbackState.isSeeking = true
            allPixels.toList().forEach { sendPixel(it) }
        }
    }

    fun exitSeeking() {
        if (playbackState!!.isSeeking) {
            playbackState.isSeeking = false
            allPixels.toList().forEach { sendPixel(it) }
        }
    }

    fun enterFullscreen() {
        if (!playbackState!!.isFullscreen) {
            playbackState.isFullscreen = true
            allPixels.toList().forEach { sendPixel(it) }
        }
    }

    fun exitFullscreen() {
        if (playbackState!!.isFullscreen) {
            playbackState.isFullscreen = false
            allPixels.toList().forEach { sendPixel(it) }
        }
    }

    fun pause() {
        if (playbackState!!.isPlaying) {
            playbackState.isPlaying = false
            allPixels.toList().forEach { sendPixel(it) }
        }
    }

    fun resume() {
        if (!playbackState!!.isPlaying) {
            playbackState.isPlaying = true
            allPixels.toList().forEach { sendPixel(it) }
        }
    }

    /**
     * Order matters: the provider may be invoked separately by each of the three stages within one
     * tick.
     */
    fun tick(currentTimeMs: Long) {
        processTimePixels(currentTimeMs)
        processPercentPixels(currentTimeMs, currentTimeMs)
        processTimedEvents(currentTimeMs)
    }

    private fun processTimePixels(currentTimeMs: Long) {
        var exitedCached = false
        var threshold = 0

        var pixelEvent = timeTriggers.firstOrNull() ?: return

        // Example: time 5 gives 5000 ms, so the head is due once currentTimeMs reaches 5000.
        while (currentTimeMs >= timeThreshold(pixelEvent)) {
            // The provider is invoked only once a trigger is due, and at most once per call.
            if (!exitedCached) {
                threshold = thresholdProvider!!.invoke()
                exitedCached = true
            }

            if (isDue(pixelEvent, threshold)) {
                sendPixel(pixelEvent)
            }
            timeTriggers.removeAt(0)
            pixelEvent = timeTriggers.firstOrNull() ?: return
        }
    }

    private fun processPercentPixels(currentTimeMs: Long, videoDurationMs: Long) {
        var exitedCached = false
        var threshold = 0

        var pixelEvent = percentTriggers.firstOrNull() ?: return

        // Example: duration 20000 and time 25 give 200 * 25 = 5000 ms.
        while (currentTimeMs >= percentThreshold(pixelEvent, videoDurationMs)) {
            if (!exitedCached) {
                threshold = thresholdProvider!!.invoke()
                exitedCached = true
            }

            if (isDue(pixelEvent, threshold)) {
                sendPixel(pixelEvent)
            }
            percentTriggers.removeAt(0)
            pixelEvent = percentTriggers.firstOrNull() ?: return
        }
    }

    private fun processTimedEvents(currentTimeMs: Long) {
        if (timedQueue.isEmpty()) return

        // Read once per call whenever the queue is non-empty, even if nothing turns out to be due.
        val threshold = thresholdProvider!!.invoke()

        while (timedQueue.isNotEmpty() && compareTimes(currentTimeMs, timedQueue.peek().position) >= 0) {
            val pixel = timedQueue.remove()
            // Example: time 2 at currentTimeMs 1000 gives position 3000. The delay is at least 50
            // ms, so the re-added copy sorts after currentTimeMs and this tick's loop stops before
            // it.
            if (pixel.position == null) {
                // Not scheduled yet: schedule it relative to the current time
                val newTrigger = pixel.copy(position = currentTimeMs + pixel.getDelayMillis())
                timedQueue.add(newTrigger)
            } else {
                // A scheduled event whose percent is not reached is still removed and dropped.
                if (threshold >= pixel.viewabilityPercent && pixel.position!! <= currentTimeMs) {
                    sendPixel(pixel)
                }
            }
        }
    }

    // A missing time sorts before any set time
    private fun compareTimes(a: Long?, b: Long?): Int {
        if (a == null && b == null) return 0
        if (a == null) return -1
        if (b == null) return 1
        return a.compareTo(b)
    }

    /**
     * An Ovv event fires when its ovv flag agrees with the threshold: with percent 50 and
     * threshold 60 only ovv=true fires. Every other subtype returns false.
     */
    private fun isDue(pixel: ReachedViewability, threshold: Int): Boolean {
        return when (pixel) {
            is ReachedViewabilityOvv -> (pixel.ovv && threshold >= pixel.viewabilityPercent) ||
                (!pixel.ovv && threshold < pixel.viewabilityPercent)
            else -> false
        }
    }

    private fun ReachedViewability.getDelayMillis(): Long {
        val delay = TimeUnit.SECONDS.toMillis(time.toLong())
        return delay.clampDelayToMinimum()
    }

    private fun percentThreshold(pixel: ReachedViewability, videoDurationMs: Long): Long {
        // Division happens first, so durations under 100 ms give 0, which is then raised to 50.
        return (videoDurationMs / 100 * pixel.time).clampToMinimum()
    }

    private fun timeThreshold(pixel: ReachedViewability): Long {
        val millis = TimeUnit.SECONDS.toMillis(pixel.time.toLong())
        return millis.clampToMinimum()
    }

    abstract fun sendPixel(pixel: ViewabilityEvent)

    /**
     * Floors every trigger threshold at 50 ms.
     */
    private fun Long.clampToMinimum(): Long {
        return max(this, 50)
    }

    /**
     * Floors scheduling delays at 50 ms, so time 0 still waits 50 ms.
     */
    private fun Long.clampDelayToMinimum(): Long {
        return max(this, 50)
    }

    companion object
}
