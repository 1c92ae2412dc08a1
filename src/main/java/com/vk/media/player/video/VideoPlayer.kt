/*
 * Contract for a video player covering playback control, state queries, the texture view it
 * renders into, and source and target transforms used for resize animation. Implementations report
 * events through the listener and can expose the player they play through.
 */
package com.vk.media.player.video

import com.vk.dratavan.api.ui.VideoTextureView
import com.vk.media.player.PlayerEventListener
import one.video.player.OneVideoPlayer
import one.video.player.model.FrameSize
import one.video.player.tracks.TextTrack
import one.video.player.tracks.VideoTrack

interface VideoPlayer {
    /** The player this one plays through, when it has one. */
    fun getOneVideoPlayer(): OneVideoPlayer? = null
    var listener: PlayerEventListener?
    val position: Long
    val aspectRatio: Float
    val trackInfo: VideoTrack?
    val trackSelection: TextTrack?
    val duration: Long
    val transform: BaseVideoSource?
    var volume: Float
    /**
     * The animator that drives the resize transition and toggles the host's controls at its start
     * and end.
     */
    val resizeListener: FitResizeAnimator?
    val isReady: Boolean
    val isPlaying: Boolean
    val isPrepared: Boolean
    val isEnded: Boolean
    val isLooping: Boolean
    val isBuffering: Boolean
    val isStarted: Boolean
    val bufferPercent: Int

    fun setMuted(mute: Boolean)
    fun setRepeatCount(count: Int)
    fun setAutoPlay(autoPlay: Boolean)
    fun prepare()
    fun releaseSurface()
    fun hasTextureView(view: VideoTextureView): Boolean
    fun clearTextureView()
    fun setTextureView(view: VideoTextureView?)
    fun setFrameSize(frameSize: FrameSize?)
    fun setListener(listener: OneVideoPlayer.SubtitleListener?)
    fun seekTo(position: Long)
    fun startPlayback()
    fun stop()
    fun setPlaybackSpeed(speed: Float)
    fun getPlaybackSpeed(): Float
    fun setAudioSession(sessionId: Int)
    /**
     * A call with no argument passes false.
     */
    fun pause(paused: Boolean = false)
    /**
     * The source transform may be cleared with null, while the target transform must always be
     * given.
     */
    fun setSourceTransform(transform: BaseVideoSource?)
    fun setTargetTransform(transform: BaseVideoSource)
}
