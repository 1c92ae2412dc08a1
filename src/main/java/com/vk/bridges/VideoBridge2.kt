/*
 * Bridge to video services: a downloader, a cache and an optional player, plus capability checks
 * that return false by default. The companion's default is one shared instance, built when the
 * companion initializes, which takes most of its members from ClipViewerSettings properties.
 */
package com.vk.bridges

import analytics.Analytics
import cache.VideoCache
import clips.experiments.settings.ClipViewerSettings
import com.vk.dto.common.VideoFile
import controller.PlaybackController
import controller.VideoQueue
import download.Downloader2
import logging.Logger2
import network.NetworkStats
import offline.OfflineStore
import playback.PlaybackSettings
import player.VideoPlayer
import quality.VideoQuality2
import quality.VideoQualityDefault
import metrics.ErrorReporter
import metrics.PlaybackMetrics

interface VideoBridge2 {

    val downloader: Downloader2

    /**
     * Returns false for any input, null included, unless an implementation overrides it; Defaults
     * does not.
     */
    fun canDownload(videoFile: VideoFile?): Boolean {
        return false
    }

    val videoCache: VideoCache

    /**
     * Same rule as canDownload: false for every file by default.
     */
    fun canCache(videoFile: VideoFile?): Boolean {
        return false
    }

    fun canPlayOffline(videoFile: VideoFile?): Boolean {
        return false
    }

    /**
     * Nullable, so callers must handle a bridge without a player.
     */
    val player: VideoPlayer?

    companion object {
        val default: VideoBridge2
            get() = DEFAULT

        private val DEFAULT: VideoBridge2 = Defaults()

        // Fields beyond the interface cannot be reached through default, which is typed as
        // VideoBridge2.
        private class Defaults : VideoBridge2 {
            override val downloader: Downloader2 = ClipViewerSettings.subscriptionModalSettings
            val playbackController: PlaybackController = ClipViewerSettings.tabsSettings
            val offlineStore: OfflineStore = ClipViewerSettings.onboardingState
            val analytics: Analytics = ClipViewerSettings.swipeSettings
            override val player: VideoPlayer? = ClipViewerSettings.commentsSettings
            val playbackSettings: PlaybackSettings = ClipViewerSettings.adsSettings
            override val videoCache: VideoCache = ClipViewerSettings.swipeHintSettings
            val networkStats: NetworkStats = ClipViewerSettings.playerSettings
            // The only member built fresh here rather than read from ClipViewerSettings.
            val videoQuality: VideoQuality2 = VideoQualityDefault()
            val videoQueue: VideoQueue = ClipViewerSettings.autoplaySettings
            val errorReporter: ErrorReporter = ClipViewerSettings.subtitleSettings
            val playbackMetrics: PlaybackMetrics = ClipViewerSettings.subscriptionPopupSettings
            val logger: Logger2 = ClipViewerSettings.feedSettings
        }
    }
}
