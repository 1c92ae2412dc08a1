package com.vk.bridges

import android.app.Activity
import android.content.Context
import app.video.ui.VideoDownloadManager
import com.vk.dratavan.VideoOperations
import com.vk.dto.common.ClipVideoFile
import com.vk.dto.common.VideoFile
import com.vk.dratavan.api.ui.VideoViewFactory
import dratavan.player.FeatureFlags
import dratavan.player.VideoAdPolicy
import dratavan.player.VideoOpener
import dratavan.player.VideoPlaybackState

interface VideoBridge {

    /**
     * By default the video is unmuted, playing, not live, autoplaying and inline, and implementors
     * override these to differ.
     */
    fun isMuted(): Boolean = false
    fun isPaused(): Boolean = false
    fun isLive(): Boolean = false
    fun isAutoPlay(): Boolean = true
    fun isInline(): Boolean = true
    fun isFullscreen(): Boolean
    fun isPictureInPicture(): Boolean

    fun canPlayVideo(file: VideoFile): Boolean
    fun setVideo(file: VideoFile)

    /**
     * Does nothing unless an implementation overrides it, and the same holds for release.
     */
    fun openVideo(activity: Activity, file: VideoFile) {}

    /** Told when an inline video starts to play. */
    fun onVideoPlay(file: VideoFile) {}

    fun getPlayerConfig(): VideoOpener

    /** The opener of the video screens, [getPlayerConfig]. */
    val videoOpener: VideoOpener get() = getPlayerConfig()

    /** The downloaded copies of videos, as the video settings keep them. */
    val videoCache: VideoDownloadManager get() = VideoProviderHolder.instance.getOfflineVideos()

    /** Puts the video in faves, or takes it out when it is there; [ref] and [source] go with the request. */
    fun toggleFave(context: Context, file: VideoFile, ref: String?, source: String?) {
        VideoOperations.setFave(file, !file.isFavorite, ref, source)
    }
    fun getController(): VideoViewFactory
    fun getVideoInfo(): VideoPlaybackState
    fun getFeatureFlags(): FeatureFlags
    fun getAdPolicy(): VideoAdPolicy

    fun release() {}

    /**
     * Stopping does nothing by default, and nothing counts as playing or allowed to play in the
     * background unless an implementation overrides these.
     */
    fun stopAll() {}
    fun isPlaybackActive(): Boolean = false
    fun isBackgroundPlaybackAllowed(): Boolean = false

    fun hasAudio(): Boolean = true

    /** A clip is a short vertical video. */
    fun isClip(file: VideoFile): Boolean = file is ClipVideoFile

}
