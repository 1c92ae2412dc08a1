/*
 * Implements MediaPlayerProvider without any playback behavior. Every setter, switchSource,
 * release and attachView has an empty body, and every get or create method returns null, so
 * callers never receive a player from this provider. Only codecSupport computes real values. It
 * reports VP9 and AV1 support from b_2 checks, and the AV1 result also depends on a feature
 * toggle.
 */
package com.vk.tv.base.providers

import capabilities.PlayerCapabilities
import com.vk.dratavan.api.ui.VideoTextureView
import com.vk.media.player.FirstFrameListener
import com.vk.media.player.MediaPlayerProvider
import com.vk.media.player.video.VideoPlayer
import com.vk.media.player.video.BaseVideoSource
import com.vk.toggle.FeatureToggles
import com.vk.toggle.features.VideoFeatures
import config.PlayerConfig
import delegates.CachedFlag
import one.video.exo.utils.b_2
import one.video.player.OneVideoPlayer
import playback.MediaSourceInfo
import util.state.StateFlags

class PlayerProvider : MediaPlayerProvider {

    /**
     * width and height only store what is assigned to them; no code in this class reads them.
     */
    override var width: Int = 0
    override var height: Int = 0

    /**
     * The AV1 toggle is read on first access and that value is kept for the provider's lifetime,
     * so later toggle changes are not seen.
     */
    private val av1Enabled by lazy {
        FeatureToggles.isFeatureEnabled(VideoFeatures.AV1_URL_SUPPORT)
    }

    /**
     * CodecSupport is an inner class so that its AV1 flag can read this provider's av1Enabled.
     */
    override val codecSupport: StateFlags = CodecSupport()

    override fun setPaused(source: MediaSourceInfo, paused: Boolean) {}

    override fun setPreview(source: MediaSourceInfo, value: Boolean) {}

    override fun setLooping(source: MediaSourceInfo, looping: Boolean) {}

    override fun setMuted(source: MediaSourceInfo, muted: Boolean) {}

    override fun setTrackEnabled(trackId: Int, enabled: Boolean) {

    }

    override fun getVideoPlayer(source: MediaSourceInfo): VideoPlayer? {
        return null
    }

    override fun switchSource(current: MediaSourceInfo, next: MediaSourceInfo) {}

    override fun release() {}

    override fun createPlayerWithCallback(
        source: BaseVideoSource,
        listener: FirstFrameListener,
        callback: () -> Unit
    ): VideoPlayer? {
        return null
    }

    override fun createVideoPlayer(source: BaseVideoSource, listener: FirstFrameListener): VideoPlayer? {
        return null
    }

    override fun createPlayer(
        source: BaseVideoSource,
        listener: FirstFrameListener,
        preview: Boolean,
        looping: Boolean,
        capabilities: PlayerCapabilities,
        callback: (VideoPlayer) -> Unit,
        nest: List<String>
    ): VideoPlayer? {
        return null
    }

    override fun createOneVideoPlayer(
        source: MediaSourceInfo,
        type: PlayerConfig.Type
    ): OneVideoPlayer? {
        return null
    }

    override fun createPlayerForSource(source: BaseVideoSource, parent: () -> Unit): VideoPlayer? {
        return null
    }

    override fun attachView(view: VideoTextureView, player: VideoPlayer) {}

    private inner class CodecSupport : StateFlags {
        /**
         * VP9 support comes only from b_2.a.c().c(); no feature toggle is involved.
         */
        override var isVP9Supported: Boolean by CachedFlag { b_2.a.c().c() }
        override var isAV1Supported: Boolean by CachedFlag {
            // With &&, the toggle (and so the lazy read) is only evaluated when b_2.a.a().c() is
            // true; both must hold for AV1 to be reported.
            b_2.a.a().c() && av1Enabled
        }
    }

}
