/*
 * Adapts OneVideoPlayer listener callbacks onto the NorsaTiaTracker given at construction. A
 * player that registers this object therefore drives the tracker's event dispatch directly.
 * Several callbacks arrive at a tracker method with a different name, and some lose arguments on
 * the way.
 */
package com.vk.elsalio

import videosource.VideoSource
import one.video.player.OneVideoPlayer

/**
 * Maps each player callback one-to-one onto a NorsaTiaTracker method. It keeps no state and
 * filters nothing.
 */
public class NorsaTiaEventForwarder(
    private val tracker: NorsaTiaTracker
) : OneVideoPlayer.Listener {

    /**
     * Releases the tracker, which in turn releases the Reef it wraps.
     */
    public fun release2() {
        tracker.release()
    }

    override fun onPlaybackStarted(player: OneVideoPlayer) {
        tracker.onPlaybackStarted(player)
    }

    override fun onPlaybackPaused(player: OneVideoPlayer) {
        tracker.onPlaybackPaused(player)
    }

    override fun onPlaybackEnded(player: OneVideoPlayer) {
        tracker.onPlaybackEnded(player)
    }

    override fun onBuffering(player: OneVideoPlayer) {
        tracker.onBuffering(player)
    }

    override fun onReady(player: OneVideoPlayer) {
        // Readiness counts as a resume, and the tracker sends a start event only if it isn't
        // already marked started.
        tracker.onPlaybackResumed(player)
    }

    override fun onStopped(player: OneVideoPlayer) {
        // A stop becomes a playback reset, which also lets the next first frame be reported again.
        tracker.onPlaybackReset(player)
    }

    override fun onTimelineChanged(player: OneVideoPlayer) {
        tracker.onSourceLoaded(player)
    }

    override fun onBufferedPositionChanged(player: OneVideoPlayer, position: Long, bufferedPosition: Long) {
        // Both positions are dropped, because the tracker reads position and duration from the
        // player itself.
        tracker.onProgress(player)
    }

    override fun onError(
        e: Exception,
        mediaFormat: VideoSource,
        player: OneVideoPlayer
    ) {
        tracker.onError(e)
    }

    override fun onRenderedFirstFrame(player: OneVideoPlayer) {
        // The player's first-frame callback carries no timings: -1 is the tracker's "no time".
        tracker.onFirstFrame(player, -1L, -1L)
    }

    override fun onPositionUpdated(
        player: OneVideoPlayer,
        loadedPercentage: Int,
        playbackPositionMs: Long,
        contentDurationMs: Long
    ) {
        tracker.onLoadProgress(player, loadedPercentage, playbackPositionMs, contentDurationMs)
    }

    override fun onDiscontinuity(player: OneVideoPlayer, reason: OneVideoPlayer.DiscontinuityReason) {
        tracker.onDiscontinuity(player, reason)
    }
}
