/*
 * Captures player callbacks as PlayerEvent values pushed into a PublishSubject, one event per
 * callback. A PublishSubject hands each value only to observers subscribed at that moment, so
 * events emitted with no subscriber are lost. Events keep the live player object rather than a
 * snapshot of its state.
 */
package com.vk.media.player.reef.listener

import com.vk.elsalio.Reef
import io.reactivex.rxjava3.subjects.PublishSubject
import one.video.player.OneVideoPlayer
import one.video.player.OneVideoPlayer.DiscontinuityReason
import one.video.player.PlayerListener
import one.video.player.error.OneVideoPlaybackException
import one.video.player.tracks.VideoTrack
import videosource.MediaSourceInfo
import videosource.VideoSource

class SubjectPlaybackListener(reef: Reef) : PlayerListener {

    private val reefListener = ReefPlaybackListener(reef)

    private val subject = PublishSubject.create<PlayerEvent>()

    /**
     * Because each event holds the player itself, any position or duration read from an event
     * reflects the moment of reading, not the moment of the callback.
     */
    sealed class PlayerEvent {
        data class PlayerReady(
            val player: OneVideoPlayer
        ) : PlayerEvent()

        data class PlayerBuffering(
            val player: OneVideoPlayer
        ) : PlayerEvent()

        data class Error(
            val e: OneVideoPlaybackException,
            val source: VideoSource?,
            val player: OneVideoPlayer
        ) : PlayerEvent()

        data class CurrentVideoTrackChanged(
            val player: OneVideoPlayer,
            val track: VideoTrack
        ) : PlayerEvent()

        data class PositionDiscontinuity(
            val player: OneVideoPlayer,
            val reason: DiscontinuityReason,
            val oldPosition: MediaSourceInfo,
            val newPosition: MediaSourceInfo
        ) : PlayerEvent()
    }

    /**
     * Keeps both the old and the new position, plus the reason, so a consumer can tell a seek from
     * an automatic transition.
     */
    override fun onPositionDiscontinuity(
        player: OneVideoPlayer,
        reason: OneVideoPlayer.DiscontinuityReason,
        oldPosition: MediaSourceInfo,
        newPosition: MediaSourceInfo
    ) {
        subject.onNext(
            PlayerEvent.PositionDiscontinuity(
                player = player,
                reason = reason,
                oldPosition = oldPosition,
                newPosition = newPosition
            )
        )
    }

    override fun onPlayerReady(player: OneVideoPlayer) {
        subject.onNext(PlayerEvent.PlayerReady(player))
    }

    override fun onPlayerBuffering(player: OneVideoPlayer) {
        subject.onNext(PlayerEvent.PlayerBuffering(player))
    }

    /**
     * The source may be null and is passed through unchanged.
     */
    override fun onError(e: OneVideoPlaybackException, source: VideoSource?, player: OneVideoPlayer) {
        subject.onNext(PlayerEvent.Error(e, source, player))
    }

    /**
     * Null tracks are dropped here, which is why CurrentVideoTrackChanged declares its track as
     * non-null.
     */
    override fun onCurrentVideoTrackChanged(player: OneVideoPlayer, track: VideoTrack?) {
        if (track != null) {
            subject.onNext(PlayerEvent.CurrentVideoTrackChanged(player, track))
        }
    }
}
