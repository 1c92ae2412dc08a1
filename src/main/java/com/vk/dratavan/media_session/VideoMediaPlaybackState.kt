/*
 * Holds one media session playback snapshot and answers questions about it through getters over
 * its action bitmask and state code.
 */
package com.vk.dratavan.media_session

import android.support.v4.media.session.PlaybackStateCompat

data class VideoMediaPlaybackState (
        val actions: Long,
        val state: Int,
        val duration: Long,
        val position: Long,
        val speed: Float
) {
    val canPlay: Boolean
        get() = hasAction(PlaybackStateCompat.ACTION_PLAY)
    val canPause: Boolean
        get() = hasAction(PlaybackStateCompat.ACTION_PAUSE)
    val canRewind: Boolean
        get() = hasAction(PlaybackStateCompat.ACTION_REWIND)
    val canFastForward: Boolean
        get() = hasAction(PlaybackStateCompat.ACTION_FAST_FORWARD)
    val isActive: Boolean
        get() = isPlaying || isBuffering
    val isBuffering: Boolean
        get() = state == PlaybackStateCompat.STATE_BUFFERING
    val isError: Boolean
        get() = state == PlaybackStateCompat.STATE_ERROR
    /**
     * Needs a paused state, a positive duration and a positive position that has reached the
     * duration, as with duration 5000 and position 5000. The -1 duration used for the remote and
     * stream states always makes it false.
     */
    val isFinished: Boolean
        get() = state == PlaybackStateCompat.STATE_PAUSED && duration > 0 && position > 0 && position >= duration
    val isPaused: Boolean
        get() = state == PlaybackStateCompat.STATE_PAUSED
    val isPlaying: Boolean
        get() = state == PlaybackStateCompat.STATE_PLAYING

   /**
    * Parses as (actions and flag) == flag, so every bit of the flag must be set.
    */
   private fun hasAction(ACTION_PLAY: Long) = actions and ACTION_PLAY == ACTION_PLAY

}
