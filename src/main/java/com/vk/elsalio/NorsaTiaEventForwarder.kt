package com.vk.elsalio

import videosource.VideoSource as MediaFormat2
import one.video.player.OneVideoPlayer

/**
 * Maps each player callback one-to-one onto a NorsaTiaTracker method. It keeps no state and
 * filters nothing.
 */
public class NorsaTiaEventForwarder(
    private val tracker: NorsaTiaTracker
) : OneVideoPlayer.a_2 {

    /**
     * Releases the tracker, which in turn releases its Reef.
     */
    public fun release2() {
        tracker.release()
    }

    override fun H(player: OneVideoPlayer) {
        tracker.onPlaybackStarted(player)
    }

    override fun s(player: OneVideoPlayer) {
        tracker.onPlaybackPaused(player)
    }

    override fun e(player: OneVideoPlayer) {
        tracker.onPlaybackEnded(player)
    }

    override fun C(player: OneVideoPlayer) {
        tracker.onBuffering(player)
    }

    override fun v(player: OneVideoPlayer) {
        tracker.onPlaybackResumed(player)
    }

    override fun h(player: OneVideoPlayer) {
        tracker.onPlaybackReset(player)
    }

    override fun p(player: OneVideoPlayer) {
        tracker.onSourceLoaded(player)
    }

    override fun o(player: OneVideoPlayer) {
        tracker.onProgress(player)
    }

    override fun q(
        e: Exception,
        mediaFormat: MediaFormat2?,
        player: OneVideoPlayer
    ) {
        // Only the exception is forwarded; mediaFormat and player are not used, and the tracker
        // does not call updateSource for errors.
        tracker.onError(e)
    }

    override fun d(player: OneVideoPlayer, bufferingTimeMs: Long, renderingTimeMs: Long) {
        tracker.onFirstFrame(player, bufferingTimeMs, renderingTimeMs)
    }

    override fun l(
        player: OneVideoPlayer,
        loadedPercentage: Int,
        playbackPositionMs: Long,
        contentDurationMs: Long
    ) {
        tracker.onLoadProgress(player, loadedPercentage, playbackPositionMs, contentDurationMs)
    }

    override fun n(player: OneVideoPlayer, reason: OneVideoPlayer.DiscontinuityReason) {
        tracker.onDiscontinuity(player, reason)
    }
}
