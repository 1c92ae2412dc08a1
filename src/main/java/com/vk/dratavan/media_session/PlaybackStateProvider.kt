/*
 * Derives media session playback state from an autoplay controller, using the same completed,
 * loaded or other split as the metadata. Each branch fixes which transport actions are offered and
 * picks a state in first-match order. It also decides whether the real duration, position and
 * speed are reported or -1, -1 and 1 instead. Focus is checked through the AutoPlayFocusManager
 * passed in, which defaults to the singleton.
 */
package com.vk.dratavan.media_session

import android.support.v4.media.session.PlaybackStateCompat
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.AutoPlayFocusManager
import io.reactivex.rxjava3.core.Single
import video.source.VideoSourceResolver

class PlaybackStateProvider(private val autoPlayProvider: AutoPlayFocusManager = AutoPlayFocusManager) {
    
    fun buildPlaybackState(autoPlay: AutoPlayController): VideoMediaPlaybackState {
        return when {
            autoPlay.isCompleted -> buildRemoteState(autoPlay)
            autoPlay.isVideoLoaded -> buildStreamState(autoPlay)
            else -> buildLocalState(autoPlay)
        }
    }
    
    /**
     * Defers buildPlaybackState until the single is subscribed.
     */
    fun getPlaybackStateAsync(autoPlay: AutoPlayController): Single<VideoMediaPlaybackState> =
        Single.fromCallable { buildPlaybackState(autoPlay) }
    
    /**
     * Offers only play and pause with no timeline; the state is playing when the controller is
     * fullscreen or holds focus.
     */
    private fun buildRemoteState(autoPlay: AutoPlayController): VideoMediaPlaybackState =
        VideoMediaPlaybackState(
                actions = PlaybackStateCompat.ACTION_PAUSE
                        or PlaybackStateCompat.ACTION_PLAY,
                state = when {
                    autoPlay.isFullscreen() || autoPlayProvider.focusOwner(autoPlay) -> PlaybackStateCompat.STATE_PLAYING
                    else -> PlaybackStateCompat.STATE_PAUSED
                },
                duration = -1L,
                position = -1L,
                speed = 1f
        )
    
    /**
     * Offers the full action set including seeking and reports the controller's duration, position
     * and speed. The position becomes -1 whenever isAttached is true, the same case that reports
     * an error state.
     */
    private fun buildLocalState(autoPlay: AutoPlayController): VideoMediaPlaybackState =
            VideoMediaPlaybackState(
                    actions = PlaybackStateCompat.ACTION_PAUSE
                            or PlaybackStateCompat.ACTION_PLAY
                            or PlaybackStateCompat.ACTION_REWIND
                            or PlaybackStateCompat.ACTION_FAST_FORWARD
                            or PlaybackStateCompat.ACTION_SEEK_TO,
                    state = when {
                        // First match wins: a finished controller with audio reports buffering,
                        // because that case comes before the finished-or-focused case that would
                        // report playing.
                        autoPlay.isAttached -> PlaybackStateCompat.STATE_ERROR
                        autoPlay.isLive -> PlaybackStateCompat.STATE_PAUSED
                        autoPlay.isFinished && autoPlay.hasAudio() -> PlaybackStateCompat.STATE_BUFFERING
                        autoPlay.isFinished || autoPlayProvider.focusOwner(autoPlay) -> PlaybackStateCompat.STATE_PLAYING
                        else -> PlaybackStateCompat.STATE_PAUSED
                    },
                    duration = autoPlay.duration,
                    position = if (autoPlay.isAttached) -1L else autoPlay.position,
                    speed = autoPlay.playbackSpeed
            )
    
    private fun buildStreamState(autoPlay: AutoPlayController): VideoMediaPlaybackState {
        // A missing source gives 0, and any non-positive duration limits the actions to play
        // alone; a positive duration such as 120 adds rewind and fast forward.
        val duration = VideoSourceResolver(autoPlay.videoFile).pickSource()?.duration ?: 0L
        return VideoMediaPlaybackState(
                actions = PlaybackStateCompat.ACTION_PLAY
                        .let { flags ->
                            when {
                                duration > 0 -> flags or
                                        PlaybackStateCompat.ACTION_REWIND or
                                        PlaybackStateCompat.ACTION_FAST_FORWARD
                                else -> flags
                            }
                        },
                state = when {
                    autoPlay.isFinished && autoPlay.hasAudio() ->
                        PlaybackStateCompat.STATE_BUFFERING
                    autoPlay.isFinished || autoPlayProvider.focusOwner(autoPlay) ->
                        PlaybackStateCompat.STATE_PLAYING
                    else -> PlaybackStateCompat.STATE_PAUSED
                },
                duration = -1L,
                position = -1L,
                speed = 1f
        )
    }
}
