/*
 * Per-item playback state kept by PlayerStatsController: the segment and position it was created
 * for, the last reported seek second, a paused flag, and stream type and quality. Creation, source
 * changes, pause, reset, stop when resetOnStop is set, and a seek to a new second while unpaused
 * all route into flush. The controller asks isSameSegment to decide whether to keep this instance
 * or replace it.
 */
package com.vk.media.player

import kotlin.math.roundToInt

class PlaybackStats(
    segment: Int,
    position: Long,
    val resetOnStop: Boolean
) : PlaybackStatsListener {

    var streamType: String? = null
    var streamQuality: Int? = null
    private var paused = false
    /**
     * Fixed at construction: PlaybackStats(3, 1000L) answers true for isSameSegment(3, 1000L) and
     * false for (3, 2000L).
     */
    private val lastSegment = (position to segment)
    /**
     * -1 cannot come from rounding a non-negative position, so the first unpaused seek is always
     * reported.
     */
    private var lastSecond = -1

    init {
        flush()
    }

    override fun onSourceChanged(
        videoId: String,
        ownerId: String,
        url: String,
        quality: Int,
        type: String,
        place: String,
        auto: Boolean
    ) {
        flush()
    }

    override fun pause() {
        paused = true
        reset()
    }

    override fun isSameSegment(segment: Int, position: Long): Boolean {
        return segment == lastSegment.second && position == lastSegment.first
    }

    override fun onSeek(position: Long) {
        // milliseconds to whole seconds
        val time = (position.toFloat() / 1000).roundToInt()
        // Several seeks landing in the same rounded second flush only once, and seeks while paused
        // never update lastSecond.
        if (shouldReport(time)) {
            flush()
            lastSecond = time
        }
    }

    override fun resume() {
        paused = false
    }

    override fun onStop() {
        // Without resetOnStop, a stop leaves the state untouched.
        if (resetOnStop) {
            flush()
        }
    }

    override fun setStreamInfo(
        type: String?,
        quality: Int?
    ) {
        streamType = type
        streamQuality = quality
    }

    /**
     * Both values must be set; setStreamInfo(type, null) still leaves this false.
     */
    override fun hasStreamInfo() = streamType != null && streamQuality != null

    override fun reset() {
        flush()
    }

    private fun flush(): StatsToken? {
        val token = null

        PlayerCaches.instance.defaults

        return token
    }

    private fun shouldReport(time: Int): Boolean {
        return !paused && lastSecond != time
    }
}
