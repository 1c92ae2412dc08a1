/*
 * Implements the player callbacks by sending a playback report at set points: on construction, on
 * prepare, on complete, on reset, optionally on detach, and on position updates. Position updates
 * are throttled so that a report goes out only when playback is running and the whole second
 * differs from the last reported one. A stopped flag, cleared by onResume and set by onComplete,
 * pauses that throttled reporting.
 */
package com.vk.media.player

import mathutils.wholeSecond
import pairs.ValuePair

class PlaybackTracker(
    interval: Int,
    gapMarker: Long,
    private val reportOnDetach: Boolean,
) : PlayerCallbacks {
    private var stopped = false
    private var sourceUrl: String? = null
    private var qualityLevel: Int? = null
    /**
     * Holds gapMarker as first and interval as second, and isCached compares against exactly these
     * two values.
     */
    private val cache = ValuePair<Long, Int>(gapMarker, interval)
    /**
     * Stays at -1 until a position report has gone out.
     */
    private var lastSecond = -1

    init {
        report()
    }

    override fun onPrepare(url: String, info: String, type: String, quality: Int, codec: String, message: String, isFromCache: Boolean) {
        report()
    }

    override fun onComplete() {
        // The flag is set before onReset reports, so later positions stay silent until onResume
        // runs.
        markStopped(true)
        onReset()
    }

    /**
     * Returns true only when quality equals the constructor's interval and position equals its
     * gapMarker.
     */
    override fun isCached(quality: Int, position: Long): Boolean = cache.second == quality && cache.first == position

    override fun onPosition(positionMs: Long) {
        val currentTime = (positionMs / 1000f).wholeSecond
        if (shouldReport(currentTime)) {
            report()
            // This is updated only after a report, so further updates within the same second are
            // skipped.
            lastSecond = currentTime
        }
    }

    override fun setSourceInfo(url: String, quality: Int) {
        sourceUrl = url
        qualityLevel = quality
    }

    override fun onResume() {
        markStopped(false)
    }

    override fun onDetach() {
        if (reportOnDetach) {
            report()
        }
    }

    override fun hasSource() = sourceUrl != null && qualityLevel != null

    override fun onReset() {
        report()
    }

    /**
     * Always returns null after delegating to PlaybackReporter.
     */
    fun report(): PlayerMarker? {
        PlaybackReporter.report()
        return null
    }

    fun markStopped(stopped: Boolean) {
        this.stopped = stopped
    }

    fun shouldReport(second: Int): Boolean = !stopped && lastSecond != second
}
