package com.vk.media.player

import com.vk.dratavan.api.ui.VideoTextureView
import com.vk.media.player.video.BaseVideoSource
import com.vk.media.player.video.VideoPlayer
import one.video.player.model.FrameSize
import videosource.VideoSource

interface VideoPlayerManager {
    fun getPoolPlayer(id: String): VideoPlayer?
    fun preparePoolPlayer(
        videoName: String,
        source: BaseVideoSource,
        listener: PlayerEventListener,
        playWhenReady: Boolean,
        looping: Boolean,
        owner: ((VideoPlayer) -> Unit)? = null
    ): VideoPlayer?

    fun bindView(textureView: VideoTextureView, player: VideoPlayer)
    fun resetAllPoolPlayers(current: String? = null)

    fun releasePlayer(title: String)
    fun stopAll()

    /** How many players the manager holds. */
    fun playersCount(): Int

    /** Resets the pooled players but the one that holds [source] (all of them when null). */
    fun reset(source: VideoSource?)

    fun resetLegacy(source: VideoSource?) = reset(source)

    /** Starts the pooled player that holds [source], if any. */
    fun start(source: VideoSource)

    fun startLegacy(source: VideoSource) = start(source)

    companion object {
        // The backing field is private and read-only, so every read returns FrameSize._480p and
        // callers cannot replace it.
        val defaultFrameSize get() = DEFAULT_FRAME_SIZE

        // Здесь мы указываем дефолтный фрейм сайз плеера
        private val DEFAULT_FRAME_SIZE = FrameSize._480p
    }
}
