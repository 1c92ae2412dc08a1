/*
 * Callbacks PlayerStatsController drives on its per-item stats object, whose implementation there
 * is PlaybackStats.
 */
package com.vk.media.player

interface PlaybackStatsListener {
    fun onSourceChanged(
        videoId: String,
        ownerId: String,
        url: String,
        quality: Int,
        type: String,
        place: String,
        auto: Boolean
    )

    fun pause()
    /**
     * Compared against the segment and position the listener was created with.
     */
    fun isSameSegment(segment: Int, position: Long): Boolean
    fun onSeek(position: Long)
    fun resume()
    fun onStop()
    fun setStreamInfo(streamType: String?, streamQuality: Int?)
    fun hasStreamInfo(): Boolean
    fun reset()
}
