/*
 * Defines the video services the host supplies: a player, an RTMP live playback provider, ads and
 * an activatable details component, plus optional hooks. The hooks default to no position and to
 * denying sharing and downloading, so implementers override only what they support. A stub in the
 * companion fills the interface members from ClipsProvider.DEFAULTS for callers without a real
 * implementation.
 */
package com.vk.bridges

import ads.VideoAds
import analytics.AnalyticsConfig
import analytics.DefaultAnalyticsConfig
import app.ui.state.Activatable
import cache.CacheConfig
import clips.config.ClipsProvider
import clips.playback.RtmpLivePlaybackProvider
import clips.settings.ClipsSettings
import com.vk.dto.common.VideoFile
import config.ExperimentSettings
import config.UploadConfig
import live.LiveConfig
import player.PlayerConfig
import player.VideoPlayer
import tabs.TabsConfig
import title.TitleProvider

interface VideoServices {

    val videoPlayer: VideoPlayer
    val videoCache: RtmpLivePlaybackProvider
    val videoAds: VideoAds
    val videoDetails: Activatable

    /**
     * The default reports no position, so callers must handle null.
     */
    fun getVideoPosition(): Int? = null

    fun canShare(videoFile: VideoFile): Boolean = false

    /**
     * Both the sharing and downloading hooks return false unless an implementation overrides them.
     */
    fun canDownload(videoFile: VideoFile): Boolean = false

    companion object {

        /**
         * Most values are read from ClipsProvider.DEFAULTS once, when the companion is first
         * initialised, and then held; analyticsConfig alone is built fresh as a
         * DefaultAnalyticsConfig.
         */
        val stub: VideoServices = object : VideoServices {

            override val videoCache: RtmpLivePlaybackProvider = ClipsProvider.DEFAULTS.rtmpLivePlaybackProvider
            override val videoPlayer: VideoPlayer = ClipsProvider.DEFAULTS.videoPlayer
            val clipsSettings: ClipsSettings = ClipsProvider.DEFAULTS.clipsSettings
            val tabsConfig: TabsConfig = ClipsProvider.DEFAULTS.tabsConfig
            override val videoAds: VideoAds = ClipsProvider.DEFAULTS.videoAds
            val cacheConfig: CacheConfig = ClipsProvider.DEFAULTS.cacheConfig
            override val videoDetails: Activatable = ClipsProvider.DEFAULTS.activatable
            val titleProvider: TitleProvider = ClipsProvider.DEFAULTS.titleProvider
            val analyticsConfig: AnalyticsConfig = DefaultAnalyticsConfig()
            val playerConfig: PlayerConfig = ClipsProvider.DEFAULTS.playerConfig
            val uploadConfig: UploadConfig = ClipsProvider.DEFAULTS.uploadConfig
            val experimentSettings: ExperimentSettings = ClipsProvider.DEFAULTS.experimentSettings
            val liveConfig: LiveConfig = ClipsProvider.DEFAULTS.liveConfig
        }
    }
}
