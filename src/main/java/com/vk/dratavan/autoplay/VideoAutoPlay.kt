package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile
import com.vk.media.player.video.PlayerProtocol
import com.vk.media.player.video.UrlVideoSource
import io.reactivex.rxjava3.core.Single
import one.video.cast.manager.status.MediaRouteConnectStatus
import videosource.VideoSource

/**
 * An autoplay of one video file: the file with the source made for it, the playback config
 * (the first assignment calls [onConfigInit], a change [onConfigChanged]), the reloads of a
 * file whose url went bad, and the viewed duration to keep. The player itself is driven by
 * the [AutoPlayController] side that a subclass implements.
 */
abstract class VideoAutoPlay(initialConfig: AutoPlayConfig = AutoPlayConfig.DEFAULT) : AutoPlayController {

    /** A video file with the source that plays it; destructured in that order. */
    data class VideoFileWithSource(val videoFile: VideoFile, val source: UrlVideoSource) {
        /** An in-stream ad can come before the video only when the file carries one. */
        fun isAdAvailable(): Boolean = videoFile.instreamAd != null
    }

    /** The quality asked for (-1: chosen by the resolver) and whether it stays fixed. */
    data class AutoPlayParams(val quality: Int, val isQualityLocked: Boolean)

    /** The file being played with its current source. */
    abstract val videoFileWithSource: VideoFileWithSource

    /** How often the file was reloaded for a bad or expired url. */
    var reloadCount: Int = 0
        private set

    /** The duration saved for the viewer, null when none was kept. */
    var viewedDuration: Long? = null
        private set

    private var currentPlayConfig: AutoPlayConfig by AutoPlayConfigDelegate(
        initialConfig,
        OnConfigInitListener(this),
    ) { oldConfig, config -> onConfigChanged(config, oldConfig) }

    fun getPlayConfig(): AutoPlayConfig = currentPlayConfig

    fun setPlayConfig(config: AutoPlayConfig) {
        currentPlayConfig = config
    }

    /** Makes the source of the current file at its current quality. */
    fun createVideoSource(): Result<UrlVideoSource> =
        createVideoSource(videoFileWithSource.videoFile, false, videoFileWithSource.source.sourceVideoQuality)

    abstract fun createVideoSource(videoFile: VideoFile, preload: Boolean, quality: Int): Result<UrlVideoSource>

    /** Loads the file again and makes its source; counts the attempt when asked to. */
    fun reloadVideoFile(
        videoFile: VideoFile,
        increaseReloadCount: Boolean,
        urlIsExpired: Boolean,
    ): Single<VideoFileWithSource> {
        if (increaseReloadCount) {
            reloadCount++
        }
        return loadVideoFile(videoFile, urlIsExpired)
            .map(VideoWithSourceMapper(this, videoFileWithSource.source.sourceVideoQuality))
    }

    /** Fetches the file anew (fresh urls when [urlIsExpired]). */
    protected abstract fun loadVideoFile(videoFile: VideoFile, urlIsExpired: Boolean): Single<VideoFile>

    fun saveViewedDuration(viewedDuration: Long?) {
        this.viewedDuration = viewedDuration
    }

    /** The media source that the player pool may open ahead for this autoplay. */
    fun mediaSourceInfo(): VideoSource? = videoFileWithSource.source.manifestSource

    abstract fun onConfigInit(config: AutoPlayConfig)

    abstract fun onConfigChanged(newConfig: AutoPlayConfig, oldConfig: AutoPlayConfig)

    /** How much of the view is on screen, in percent. */
    abstract fun provideVisibilityPercent(): Int

    /** Called when a player took the source of this autoplay. */
    abstract fun onSourceAssign(player: PlayerProtocol)

    abstract fun startCasting()

    abstract fun setCastStatus(status: MediaRouteConnectStatus)
}
