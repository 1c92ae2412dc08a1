/*
 * PlayerPool implementation that does nothing: every setter, attach, release and reset returns
 * Unit, lookups and prepare return null, and both counters report zero. Callers get no player from
 * it, so they must handle null results from preparePoolPlayer and getPoolPlayer.
 */
package com.vk.tv.base.providers

import com.vk.dratavan.api.ui.VideoTextureView
import com.vk.media.player.FirstFrameListener
import com.vk.media.player.PlayerPool
import app.player.media.VideoSource
import app.video.fit.PlaybackItem
import app.video.fit.VideoPlayer

class NoOpVideoPlayerListener : PlayerPool {
    override fun setSources(
        primary: VideoSource?,
        secondary: VideoSource?
    ) = Unit

    /**
     * Ignores all arguments, so the first-frame listener and the additional player action are
     * never invoked.
     */
    override fun preparePoolPlayer(
        playbackItem: PlaybackItem,
        firstFrameListener: FirstFrameListener?,
        playWhenReady: Boolean,
        preload: Boolean,
        additionalPlayerAction: ((VideoPlayer) -> Unit)?
    ): VideoPlayer? = null

    override fun attachView(videoView: VideoTextureView?, videoPlayer: VideoPlayer?) = Unit

    override fun getPoolPlayer(source: VideoSource?): VideoPlayer? = null

    override fun releasePool() = Unit

    override fun resetAllPoolPlayers(source: VideoSource?, force: Boolean) = Unit

    override val poolSize: Int = 0

    override fun resetPoolPlayer(source: VideoSource, force: Boolean) = Unit

    override val activeCount: Int = 0
}
