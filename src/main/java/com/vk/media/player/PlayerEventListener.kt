/*
 * Callbacks for events of a VideoPlayer: errors, preparation, size changes, playback state,
 * position and buffering, first frame, text tracks, duration, end of playback and release. Only
 * onError, onPrepared, onVideoSizeChanged, onPlaybackEnded and onReleased must be implemented. The
 * other methods have empty default bodies, so an implementer overrides just what it needs.
 */
package com.vk.media.player

import com.vk.media.player.video.VideoPlayer
import one.video.player.OneVideoPlayer.DiscontinuityReason
import one.video.player.tracks.TextTrack

interface PlayerEventListener {
    fun onBufferedPosition(player: VideoPlayer, position: Long, bufferedPosition: Long) {}
    fun onError(player: VideoPlayer, errorCode: Int, error: Throwable)
    fun onPrepared(player: VideoPlayer)
    fun onVideoSizeChanged(player: VideoPlayer, width: Int, height: Int)
    fun onPlaybackStateChanged(player: VideoPlayer, playbackState: Int) {}
    fun onPositionDiscontinuity(player: VideoPlayer, reason: DiscontinuityReason) {}
    /**
     * Unlike most callbacks here, this one has no player argument, so a listener shared by several
     * players cannot tell from it which player moved.
     */
    fun onPositionUpdated(positionMs: Long) {}
    fun onPlaybackEnded(player: VideoPlayer)
    fun onLoadingProgress(player: VideoPlayer, progressPercent: Long) {}
    fun onSurfaceSizeChanged(player: VideoPlayer, width: Int, height: Int) {}
    fun onBufferingStarted(player: VideoPlayer) {}
    fun onTimestampChanged(player: VideoPlayer, timestamp: Long?) {}
    fun onReleased()
    fun onRenderedFirstFrame(player: VideoPlayer) {}
    fun onTracksChanged(player: VideoPlayer, track: TextTrack, isSelected: Boolean) {}
    fun onDurationChanged(player: VideoPlayer, durationMs: Long) {}
}
