/*
 * Base delegate for a feed item that plays a video inline with autoplay: it holds the bound
 * AutoPlayController, builds the text for the duration label and sends a tap to the right screen.
 * Most members read the video through player with !!, so bindPlayer must run before anything
 * touches videoFile, the formatter or the open methods. Setting searchQuery or statsRef also
 * pushes the value into the bound player. A tap goes through openVideo, which checks restrictions
 * and availability and fetches details when the video is empty; openPlayerOrFeed then opens the
 * video full screen or hands it to the subclass's performOpen.
 */
package com.vk.dratavan.autoplay.delegate

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.vk.bridges.VideoActionsBridgeHolder
import com.vk.dto.common.MusicVideoFile
import com.vk.dto.common.VideoFile
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.dratavan.FeatureGate
import com.vk.dratavan.DrataVanHelper
import com.vk.dratavan.VideoActions
import com.vk.dratavan.VideoDrawables
import com.vk.dratavan.VideoResConstants
import com.vk.dratavan.autoplay.AutoPlayConfig
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.trackEvent
import com.vk.dratavan.ui.DurationView
import formatting.TextFormatter
import java.lang.ref.WeakReference
import java.util.Locale
import video.feed.BaseVideoFeed
import resources.CommonDrawables
import toast.ToastUtils

/**
 * durationView may be null; every write to it uses a safe call, so a subclass without a duration
 * label still works.
 */
abstract class AutoPlayDelegate(val durationView: DurationView?) : BaseVideoFeed() {
    var player: AutoPlayController? = null
    var state: AutoPlayConfig = AutoPlayConfig.DEFAULT
        protected set
    /**
     * Throws if read before bindPlayer has set player.
     */
    val videoFile: VideoFile get() = player!!.video
    /**
     * Forwarded to the player as sourceUrl only when a player is bound; a value set before binding
     * is not re-sent by bindPlayer here.
     */
    var searchQuery: String? = null
        set(value) {
            player?.sourceUrl = value
            field = value
        }
    var feedSource: String? = null

    /**
     * Same forwarding rule as searchQuery, but into the player's trackingId.
     */
    var statsRef: String? = null
        set(value) {
            player?.trackingId = value
            field = value
        }

    var isHighlighted = false
    private var parentRef = WeakReference<ViewGroup>(null)
    private var anchorViewRef = WeakReference<View>(null)
    private val screenLocation = IntArray(2)
    private var autoPlayAllowed = false
    /**
     * Open so that subclasses can supply their own rule; remainingSeconds only counts down from
     * the position when this is true.
     */
    open val isAutoPlayAllowed: Boolean get() = autoPlayAllowed
    /**
     * Taken from a counter shared by all instances, so log lines from different delegates can be
     * told apart.
     */
    private val instanceId = instanceCount++

    val textFormatter: TextFormatter = object : TextFormatter {
        override fun format(context: Context, autoPlay: AutoPlayController): String {
            return when {
                autoPlay.video.unavailable -> context.getString(VideoResConstants.unavailableLabel)
                autoPlay.video.isUpcoming() -> context.getString(VideoResConstants.upcomingLabel)
                // Locale.ROOT keeps the uppercasing independent of the device language.
                autoPlay.isAutoPlay -> context.getString(VideoResConstants.autoPlayLabel).toUpperCase(Locale.ROOT)
                FeatureGate.isFeatureAllowed(autoPlay.video) -> formatSeparated(context, remainingSeconds())
                DrataVanHelper.isClipVideo(autoPlay.video) -> formatPlain(context, remainingSeconds())
                else -> DrataVanHelper.formatDuration(remainingSeconds())
            }
        }

        private fun formatSeparated(context: Context, seconds: Int): String {
            return context.getString(VideoResConstants.durationPrefix) + " · " + DrataVanHelper.formatDuration(seconds)
        }

        private fun formatPlain(context: Context, seconds: Int): String {
            return context.getString(VideoResConstants.durationFormat, DrataVanHelper.formatDuration(seconds))
        }

        private fun remainingSeconds(): Int {
            // Counts down only once playback has started and autoplay is allowed for an
            // autoplayable video; otherwise the full duration is shown. Example: duration 90000
            // and position 30000 give 60000 ms. The full duration comes back only when the video
            // is at least a second past its end: an overshoot of 500 ms gives -500/1000 = 0, which
            // passes the check.
            val remainingMillis = if (player!!.position > 0 && isAutoPlayAllowed && videoFile.isAutoPlayable()) {
                if ((player!!.duration - player!!.position) / 1000 < 0) player!!.duration else player!!.duration - player!!.position
            } else {
                player!!.duration
            }
            // Integer division truncates, so 59999 ms shows as 59 s.
            val time = remainingMillis / 1000
            logDelegateEvent(
                "time=" + time
                        + " autoPlay.duration=" + player!!.duration
                        + " autoPlay.position=" + player!!.position
            )
            return time.toInt()
        }
    }

    /**
     * The base only stores the controller and ignores config; subclasses call super first so that
     * player is set before they read it.
     */
    open fun bindPlayer(controller: AutoPlayController, config: AutoPlayConfig) {
        player = controller
    }

    /**
     * An autoplaying item gets the playing background only if the video is neither upcoming nor
     * unautoplayable. Otherwise a clips feed shows a transparent background and any other feed
     * shows the common duration background.
     */
    fun applyBackground(isClipsFeed: Boolean = false) {
        if (player!!.isAutoPlay) {
            durationView?.setBackgroundResource(
                if (!videoFile.isUpcoming() && videoFile.isAutoPlayable()) {
                    VideoDrawables.playingBackground
                } else {
                    VideoDrawables.defaultBackground
                }
            )
        } else {
            if (isClipsFeed) {
                durationView?.setBackgroundColor(Color.TRANSPARENT)
            } else {
                durationView?.setBackgroundResource(CommonDrawables.durationBackground)
            }
        }
    }

    fun openVideo(activity: Activity, allowVideoFeed: Boolean, sourceRef: String? = null, searchStatsLoggingInfo: SearchStatsLoggingInfo? = null, playSource: String? = null) {
        // Checks run in order: a restricted video that is not music and not downloadable is
        // refused first, then an unavailable one, and only after that is an empty video fetched.
        if (videoFile.restricted && videoFile !is MusicVideoFile && !VideoActionsBridgeHolder.getInstance().isDownloadable(videoFile)) {
            ToastUtils.showToast(DrataVanHelper.errorText(6))
        } else if (videoFile.unavailable) {
            ToastUtils.showMessage(activity.getString(DrataVanHelper.errorText(7)))
        } else {
            // запрашиваем информацию о видео, если она не загружена
            if (videoFile.isEmpty()) {
                // This path passes only allowVideoFeed to performOpen, so sourceRef, the search
                // stats and playSource are dropped, and the checks in openPlayerOrFeed are
                // skipped.
                openVideoWithCallback(activity, videoFile, allowVideoFeed)
            } else {
                openPlayerOrFeed(activity, allowVideoFeed, sourceRef, searchStatsLoggingInfo, playSource)
            }
        }
    }

    fun openPlayerOrFeed(activity: Activity, allowVideoFeed: Boolean, sourceRef: String?, searchStatsLoggingInfo: SearchStatsLoggingInfo?, playSource: String?) {
        // External videos, videos that cannot autoplay, and clips when the feed is not allowed go
        // straight to the full-screen opener, carrying the player's trackingId and tracker ref.
        if (videoFile.isExternal() || !player!!.video.isAutoPlayable() || (DrataVanHelper.isClipVideo(videoFile) && !allowVideoFeed)) {
            VideoActionsBridgeHolder.getInstance().videoOpener()
                .openVideoFull(activity, videoFile, player!!.trackingId, ref = player!!.tracker?.ref(), searchStatsLoggingInfo = searchStatsLoggingInfo)
        } else {
            performOpen(activity, allowVideoFeed, sourceRef, searchStatsLoggingInfo, playSource)
        }
    }

    /**
     * fromDiscover defaults to true, and that default is used by the call from
     * openVideoWithCallback.
     */
    abstract fun performOpen(activity: Activity, allowVideoFeed: Boolean, sourceRef: String? = null, searchStatsLoggingInfo: SearchStatsLoggingInfo? = null, playSource: String? = null, fromDiscover: Boolean = true)

    fun openVideoWithCallback(activity: Activity, file: VideoFile, allowVideoFeed: Boolean) {
        VideoActions.fetchVideo(activity, file.ownerId, file.videoId, file.accessKey) { video: VideoFile? ->
            if (video != null) {
                updateVideo(video)
            }
            performOpen(activity, allowVideoFeed)
        }
    }

    fun logDelegateEvent(text: String) {
        trackEvent("delegate$instanceId $text", videoFile)
    }

    /**
     * Replaces the video on the player, so the videoFile getter returns the new one from now on.
     */
    fun updateVideo(videoFile: VideoFile) {
        player!!.video = videoFile
    }

    companion object {
        /**
         * Process-wide; it is increased once for each delegate constructed.
         */
        private var instanceCount = 0
    }
}
