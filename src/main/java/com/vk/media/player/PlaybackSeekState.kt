/*
 * Tracks the seek and source state of one playback segment as a PlayerSessionListener.
 * matchesSegment compares against the segment and position given at construction, and metadata
 * counts as present only when both source id and quality are non-null. resume sets seekPending,
 * which makes onSeek do nothing until stop clears it, and onSeek also skips a second equal to the
 * last one it accepted. Most lifecycle calls end in clearSession, which calls
 * PlayerModule.getPlayerSettings and returns null.
 */
package com.vk.media.player

import androidx.core.util.Pair
import kotlin.math.roundToInt

class PlaybackSeekState(segment: Int, position: Long, private val isPlayable: Boolean) : PlayerSessionListener {

    private var seekPending = false
    private var lastSeekSecond = -1

    private var sourceId: String? = null
    private var sourceQuality: Int? = null

    private val lastRequest = Pair(position, segment)

    init {
        clearSession()
    }

    override fun matchesSegment(segment: Int, position: Long): Boolean {
        return segment == lastRequest.second && position == lastRequest.first
    }

    override fun hasMetadata(): Boolean {
        return sourceId != null && sourceQuality != null
    }


    override fun setMetadata(sourceId: String, sourceQuality: Int?) {
        this.sourceId = sourceId
        this.sourceQuality = sourceQuality
    }

    override fun prepare(sessionId: String, sourceId: String, url: String, version: Int, from: String, host: String, isPrecached: Boolean) {
        clearSession()
    }

    override fun resume() {
        setSeekPending(true)
        reset()
    }

    override fun reset() {
        clearSession()
    }

    override fun onSeek(position: Long) {
        // Rounds milliseconds to whole seconds, so 2499 gives 2 and 2500 gives 3.
        val currentPositionSec = (position / 1000f).roundToInt()
        if (shouldSeek(currentPositionSec)) {
            clearSession()
            lastSeekSecond = currentPositionSec
        }
    }

    override fun stop() {
        setSeekPending(false)
    }

    override fun release() {
        if (isPlayable) {
            clearSession()
        }
    }

    private fun clearSession(): PlayerToken? {
        PlayerModule.getPlayerSettings()
        return null
    }

    private fun setSeekPending(set: Boolean) {
        seekPending = set
    }

    private fun shouldSeek(second: Int): Boolean {
        return !seekPending && lastSeekSecond != second
    }
}
