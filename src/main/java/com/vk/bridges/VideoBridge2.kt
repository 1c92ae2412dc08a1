package com.vk.bridges

import analytics.Analytics
import cache.VideoCache
import clips.experiments.settings.ClipViewerSettings
import com.vk.dto.common.VideoFile
import controls.PlaybackController
import controls.VideoQueue
import download.Downloader2
import logging.Logger2
import network.NetworkStats
import offline.OfflineStore
import playback.PlaybackSettings
import player.VideoPlayer
import quality.VideoQuality2
import quality.VideoQualityDefault
import com.vk.superapp.core.utils.ErrorReporter
import reporting.PlaybackMetrics

interface VideoBridge2 {

    val downloader: Downloader2

    /**
     * Returns false for every file, null included, unless an implementation overrides it.
     */
    fun canDownload(videoFile: VideoFile?): Boolean {
        return false
    }

    val videoCache: VideoCache

    fun canCache(videoFile: VideoFile?): Boolean {
        return false
    }

    fun canPlayOffline(videoFile: VideoFile?): Boolean {
        return false
    }

    val player: VideoPlayer?

    companion object {
        // Every read returns the same instance, built once when the companion object is first
        // initialised.
        val default: VideoBridge2
            get() = DEFAULT

        private val DEFAULT: VideoBridge2 = Defaults()

        // Each field is read from ClipViewerSettings once, when this object is built, and then
        // kept.
        private class Defaults : VideoBridge2 {
            override val downloader: Downloader2 = ClipViewerSettings.subscriptionModal
            val playbackController: PlaybackController = ClipViewerSettings.subscriptionPopup
            val offlineStore: OfflineStore = ClipViewerSettings.autoplaySettings
            val analytics: Analytics = ClipViewerSettings.muteSettings
            // May be null, so callers of player must handle that case.
            override val player: VideoPlayer? = ClipViewerSettings.onboardingState
            val playbackSettings: PlaybackSettings = ClipViewerSettings.swipeSettings
            override val videoCache: VideoCache = ClipViewerSettings.adsSettings
            val networkStats: NetworkStats = ClipViewerSettings.playerSettings
            val videoQuality: VideoQuality2 = VideoQualityDefault()
            val videoQueue: VideoQueue = ClipViewerSettings.tabsSettings
            val errorReporter: ErrorReporter = ClipViewerSettings.subtitleSettings
            val playbackMetrics: PlaybackMetrics = ClipViewerSettings.feedSettings
            val logger: Logger2 = ClipViewerSettings.commentsSettings
        }
    }
}
