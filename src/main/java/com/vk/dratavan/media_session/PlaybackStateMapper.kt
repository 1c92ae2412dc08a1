/*
 * Turns an AutoPlayController's status into a VideoMediaPlaybackState for a media session.
 * computeState checks casting first, then autoplay, and otherwise uses the default builder;
 * observeState passes that choice to Observable.t. The builders differ in the actions they expose
 * and in whether duration and position are reported. The casting and autoplay builders report -1
 * for both and a speed of 1. playerProvider decides whether a player counts as active.
 */
package com.vk.dratavan.media_session

import android.support.v4.media.session.PlaybackStateCompat
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.PlayerProvider
import live.LivePlaybackInfoBuilder
import io.reactivex.rxjava3.core.Observable

class PlaybackStateMapper(private val playerProvider: PlayerProvider = PlayerProvider.DEFAULT) {

    private fun computeState(a: AutoPlayController): VideoMediaPlaybackState {
        return when {
            a.isCastingEnabled() -> buildPlaceholderState(a)
            a.isAutoPlay() -> buildAudioState(a)
            else -> buildDefaultState(a)
        }
    }

    fun observeState(a: AutoPlayController): Observable<VideoMediaPlaybackState> {
        return Observable.t { computeState(a) }
    }

    /**
     * Paused only when the controller is neither ready nor active in the provider. Otherwise it
     * reports playing, so a ready but inactive controller still plays.
     */
    fun buildPlaceholderState(a: AutoPlayController): VideoMediaPlaybackState {
        return VideoMediaPlaybackState(
            actions = PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY,
            state = if (!a.isReady() && !playerProvider.isActive(a)) PlaybackStateCompat.STATE_PAUSED
            else PlaybackStateCompat.STATE_PLAYING,
            duration = -1,
            position = -1,
            speed = 1f
        )
    }

    fun buildDefaultState(a: AutoPlayController): VideoMediaPlaybackState {
        return VideoMediaPlaybackState(
            actions = PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_REWIND or
                    PlaybackStateCompat.ACTION_FAST_FORWARD or
                    PlaybackStateCompat.ACTION_SEEK_TO,
            state = when {
                // Checks run in order, so an attached controller reports ERROR even when ended,
                // and its position is also -1. Muted and seeking gives BUFFERING before the
                // muted-or-active PLAYING check.
                a.isAttached() -> PlaybackStateCompat.STATE_ERROR
                a.isEnded() -> PlaybackStateCompat.STATE_PAUSED
                a.isMuted() && a.isSeeking() -> PlaybackStateCompat.STATE_BUFFERING
                a.isMuted() || playerProvider.isActive(a) -> PlaybackStateCompat.STATE_PLAYING
                else -> PlaybackStateCompat.STATE_PAUSED
            },
            duration = a.duration,
            position = if (a.isAttached()) -1 else a.position,
            speed = a.speed
        )
    }

    fun buildAudioState(a: AutoPlayController): VideoMediaPlaybackState {
        val liveInfo = LivePlaybackInfoBuilder(a.video).build()
        // A null liveInfo counts as 0, which leaves play as the only action. Pause is not offered
        // in either case here.
        val isLiveWithRewindMl = (liveInfo?.maxShift ?: 0L) > 0L
        val defaultActions = if (isLiveWithRewindMl) {
            PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_REWIND or
                    PlaybackStateCompat.ACTION_FAST_FORWARD
        } else {
            PlaybackStateCompat.ACTION_PLAY
        }

        return VideoMediaPlaybackState(
            actions = defaultActions,
            state = when {
                a.isMuted() && a.isSeeking() -> PlaybackStateCompat.STATE_BUFFERING
                a.isMuted() || playerProvider.isActive(a) -> PlaybackStateCompat.STATE_PLAYING
                else -> PlaybackStateCompat.STATE_PAUSED
            },
            duration = -1,
            position = -1,
            speed = 1f
        )
    }

}
