/*
 * Concrete delegate for a thumbnail with an overlay, an optional progress bar and an optional
 * duration label. bindPlayer first stores the controller through the base class, then refreshes
 * the progress when the video is not downloadable, and always refreshes the duration label.
 * performOpen chooses between the full-screen player, the live or clip screens, the video feed
 * dialog and the single video dialog, and passes itself as the callback to each. The progress
 * comes from the watched time kept by AutoPlayStats, measured against the player's duration.
 */
package com.vk.dratavan.autoplay.delegate

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.vk.bridges.ClipVideoBridgeHolder
import com.vk.bridges.VideoActionsBridgeHolder
import com.vk.clips.viewer.api.routing.models.ClipFeedTab
import com.vk.core.extensions.hide
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.extensions.setVisible
import com.vk.dratavan.DrataVanHelper
import com.vk.dratavan.api.ui.VideoFeedDialogParams
import com.vk.dratavan.autoplay.AutoPlayConfig
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.AutoPlayStats
import com.vk.dratavan.autoplay.ClipsPrefs
import com.vk.dratavan.ui.DurationView
import com.vk.dratavan.ui.VideoOverlayView
import kotlin.math.roundToInt

class OverlayAutoPlayDelegate constructor(
        val imageView: ImageView,
        val overlayView: VideoOverlayView,
        private val alpha: Float = 0f,
        private val backgroundView: View? = null,
        var progressBar: ProgressBar? = null,
        private val alwaysShowProgress: Boolean = true,
        durationView: DurationView? = null
) : AutoPlayDelegate(durationView) {

    override fun performOpen(activity: Activity, allowVideoFeed: Boolean, sourceRef: String?, searchStatsLoggingInfo: SearchStatsLoggingInfo?, playSource: String?, fromDiscover: Boolean) {
        // Stops early so that no screen or dialog is opened on an activity that is being torn
        // down.
        if (activity.isFinishing) return
        if (!videoFile.isAutoPlayable()) {
            VideoActionsBridgeHolder.getInstance().videoOpener()
                    .openVideoFull(activity, videoFile, searchQuery)
        } else if (videoFile.isLive()) {
            openClipsOrVideo(activity, searchStatsLoggingInfo)
        } else {
            // Clips are checked before the feed; the feed dialog also needs allowVideoFeed and a
            // network connection, and anything else falls back to the single video dialog.
            when {
                ClipVideoBridgeHolder.getInstance().isClip(videoFile) -> openClipFeed(activity, sourceRef)
                allowVideoFeed && DrataVanHelper.isOnline(activity.applicationContext) -> VideoActionsBridgeHolder.getInstance().videoOpener()
                        .openVideoDialog(activity, videoFile, this, VideoFeedDialogParams.Discover(searchQuery, feedSource, searchStatsLoggingInfo, fromDiscover), playSource)
                else -> VideoActionsBridgeHolder.getInstance().videoOpener()
                        .showSingleVideoDialog(activity, videoFile, this, true, false, searchStatsLoggingInfo)
            }
        }
    }

    fun openClipsOrVideo(activity: Activity, searchStatsLoggingInfo: SearchStatsLoggingInfo?) {
        // A highlighted item or a live that is not a clip opens the player; otherwise the owner's
        // active lives open, with only this video in the list.
        if (!isHighlighted && ClipVideoBridgeHolder.getInstance().isClip(videoFile)) {
            ClipVideoBridgeHolder.getInstance().provider.openUserActiveLives(activity, videoFile.ownerId, listOf(videoFile), this)
        } else {
            VideoActionsBridgeHolder.getInstance().videoOpener().openVideoPlayer(activity, player!!.video, true, true, searchStatsLoggingInfo = searchStatsLoggingInfo, searchQuery = searchQuery, statsRef = statsRef, callback = this)
        }
    }

    fun openClipFeed(activity: Activity, sourceRef: String?) {
        // The check avoids writing the preference again once it is already set.
        if (!ClipsPrefs.isClipsFeedSeen()) ClipsPrefs.setClipsFeedSeen(true)
        ClipVideoBridgeHolder.getInstance().provider.openClipScreen(activity, listOf(ClipFeedTab.SingleClip(videoFile, sourceRef)), this)
    }

    override fun bindPlayer(controller: AutoPlayController, config: AutoPlayConfig) {
        super.bindPlayer(controller, config)
        // For a downloadable video the background view and the progress bar are left as they are.
        if (!VideoActionsBridgeHolder.getInstance().isDownloadable(videoFile)) {
            backgroundView?.hide()
            updateProgress()
        }
        updateDurationView()
    }

    fun updateProgress() {
        val progress = progressPercent
        // The bar stays visible at 0% when alwaysShowProgress is set.
        progressBar?.setVisible(alwaysShowProgress || progress > 0)
        progressBar?.progress = progress
    }

    fun updateDurationView() {
        // The label is hidden when the video has a placeholder, but its text is still computed.
        durationView?.setVisible(videoFile.placeholder == null)
        durationView?.text = textFormatter.format(imageView.context, player!!)
        applyBackground()
    }

    val progressPercent: Int
        get() = when {
            // Guards the division: a zero duration would give Infinity or NaN, and roundToInt
            // throws on NaN.
            player!!.duration == 0L -> 0
            else -> {
                // Example: 45000 ms watched of 60000 gives 75.0, so 75. Watched time past the
                // duration is clamped to 100, and a negative value to 0.
                Math.max(Math.min(AutoPlayStats.watchedMillis(player!!.video).toFloat() / player!!.duration * 100, 100f).roundToInt(), 0)
            }
        }
}
