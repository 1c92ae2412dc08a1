/*
 * Describes the controls a video player exposes: state objects, playback and quality flags,
 * recommendation stopping and analytics, with defaults for the optional parts.
 */
package com.vk.bridges

import android.content.Context
import app.video.ui.VideoDownloadManager
import app.video.ui.VideoOpener
import app.video.ui.VideoPlaybackChecker
import app.video.ui.VideoStatsProvider
import app.video.ui.VideoUrlProvider
import videoanalytics.VideoAnalytics
import com.vk.dto.common.VideoFile
import com.vk.dratavan.api.quality.QualitySettingsInterval
import com.vk.dratavan.api.ui.VideoOverlayFactory
import com.vk.stat.scheme.MobileOfficialAppsVideoStat.TypeVideoUndoStopRecommendingCreator
import org.json.JSONException
import recycler.RecyclerConfig

interface VideoControls {
    fun getLiveInfo(): VideoStatsProvider
    /**
     * With these defaults, quality is selectable, has no forced override and uses the automatic
     * interval.
     */
    fun isQualitySelectable(): Boolean = true
    fun getQualityOverride(): Int? = null
    fun getQualityInterval(): QualitySettingsInterval = QualitySettingsInterval.AUTO
    fun isAutoPlayEnabled(): Boolean = true
    fun pause() = Unit

    /**
     * Has no default, so each implementation tracks stopped recommendations itself.
     */
    fun isRecommendingStopped(video: VideoFile): Boolean
    fun stopRecommending(video: VideoFile)
    /**
     * Does nothing by default, so an undo prompt shows only where an implementation overrides
     * this.
     */
    fun showUndoStopRecommending(context: Context, video: VideoFile, isPinned: Boolean, type: TypeVideoUndoStopRecommendingCreator.ObjectType) {}
    fun isFullscreen(): Boolean = false
    fun getPlayerState(): VideoUrlProvider
    fun isLooping(): Boolean
    fun getPlaybackState(): VideoOpener
    fun getControlsState(): VideoPlaybackChecker
    fun getSubtitleState(): VideoDownloadManager
    fun release() = Unit
    fun getOverlayState(): VideoOverlayFactory
    /**
     * Both default to true, so implementations that don't override them report playing and muted.
     */
    fun isPlaying(): Boolean = true
    fun isMuted(): Boolean = true
    /**
     * Callers must catch JSONException when asking for player info.
     */
    @Throws(JSONException::class)
    fun getPlayerInfo(): RecyclerConfig
    fun getAnalytics(): VideoAnalytics
}
