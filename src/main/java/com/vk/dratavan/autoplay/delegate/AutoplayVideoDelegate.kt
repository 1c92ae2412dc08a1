/*
 * Shared logic for a video item driven by an AutoPlayController: it holds the attached controller,
 * forwards ad tag and title changes to it, builds the duration label text and background, and
 * decides how a tap opens the video. Most members dereference player with !!, so attachPlayer must
 * run before the formatter, currentVideoFile, the open methods or bindDurationBackground are used.
 * Opening goes through openVideoPlayer, which either reloads an empty file through openVideoOrFeed
 * or hands off to showVideoScreen, and both can end in the subclass's openVideoFeed.
 */
package com.vk.dratavan.autoplay.delegate

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import com.vk.bridges.VideoBridgeHolder2
import com.vk.core.util.ToastUtils
import com.vk.dto.common.MusicVideoFile
import com.vk.dto.common.VideoFile
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.dratavan.SingletonHolder
import com.vk.dratavan.StringResources
import com.vk.dratavan.VideoAccess
import com.vk.dratavan.VideoDrawables
import com.vk.dratavan.VideoLoader
import com.vk.dratavan.VideoUtils
import com.vk.dratavan.autoplay.AutoPlayConfig
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.ui.DurationView

import drawables.CommonDrawables

import durationlabel.DurationLabelFormatter

import java.lang.ref.WeakReference
import java.util.Locale

import video.api.BaseVideoEntity

abstract class AutoplayVideoDelegate(
    val durationView: DurationView?
) : BaseVideoEntity() {
    companion object {
        /**
         * Shared by all instances; each constructor reads it and then increments it, so the first
         * instance gets id 0, the next 1.
         */
        var instanceCounter = 0
    }

    private val instanceId = instanceCounter++

    var player: AutoPlayController? = null

    /**
     * Pushes the value to an attached controller before storing it; attachPlayer only stores the
     * controller, so a value set earlier is not sent to a controller attached later. videoTitle
     * works the same way.
     */
    var sourceTag: String? = null
        set(value) {
            if (player != null) {
                player!!.setAdsTag(value)
            }

            field = value
        }

    var searchQuery: String? = null

    var videoTitle: String? = null
        set(value) {
            if (player != null) {
                player!!.setTitle(value)
            }

            field = value
        }

    /**
     * Default false
     */
    var preserveAudio = false
        protected set
    open var loopEnabled = false
        protected set
    protected var playbackState = AutoPlayConfig.DEFAULT

    protected val viewLocation = IntArray(2)

    /**
     * Weak references keep the delegate from holding views alive; both start empty, so get()
     * returns null until a subclass assigns them.
     */
    protected var viewRef = WeakReference<View>(null)
    protected var parentRef = WeakReference<ViewGroup>(null)

    /**
     * Branches are checked in order, so a restricted file shows the restricted text even if it is
     * live or loading. Durations come from the delegate's own player, not the controller argument.
     */
    val durationLabelFormatter: DurationLabelFormatter = object : DurationLabelFormatter {
        override fun format(context: Context, controller: AutoPlayController): String {
            return when {
                controller.videoFile.restricted -> {
                    context.getString(StringResources.restrictedText)
                }
                controller.videoFile.isLive() -> {
                    context.getString(StringResources.liveText)
                }
                controller.isLoading -> {
                    context.getString(StringResources.loadingText).uppercase(Locale.ROOT)
                }
                VideoAccess.isAvailable(controller.videoFile) -> {
                    formatDurationText(context, currentDurationSeconds())
                }
                VideoUtils.isInteractivePlayer(controller.videoFile) -> {
                    formatCountdown(context, currentDurationSeconds())
                }
                else -> {
                    VideoUtils.formatDuration(currentDurationSeconds())
                }
            }
        }

        private fun formatCountdown(context: Context, seconds: Int): String {
            return context.getString(StringResources.interactiveDurationText, VideoUtils.formatDuration(seconds))
        }

        private fun formatDurationText(context: Context, seconds: Int): String {
            return context.getString(StringResources.availableText) + " \u00b7 " + VideoUtils.formatDuration(seconds)
        }

        // Whole seconds, truncated by the division by 1000. Example: duration 90000 ms, position
        // 30000 ms, loop enabled and a long video gives 60; with loop off or at position 0 it
        // gives 90. The full duration is also used when the position is at least a second past it.
        private fun currentDurationSeconds(): Int {
            // Once playback has started, the remaining time is shown instead of the full duration
            val seconds = (if (player!!.position > 0L && loopEnabled && player!!.videoFile.isLongVideo()) {
                if ((player!!.duration - player!!.position) / 1000 < 0L) {
                    player!!.duration
                } else {
                    player!!.duration - player!!.position
                }
            } else {
                player!!.duration
            }) / 1000
            SingletonHolder
            player!!.videoFile
            return seconds.toInt()
        }
    }

    /**
     * Throws if no controller is attached.
     */
    val currentVideoFile: VideoFile
        get() = player!!.videoFile

    abstract fun openVideoFeed(
        activity: Activity,
        allowVideoFeed: Boolean,
        referrer: String? = null,
        searchStatsLoggingInfo: SearchStatsLoggingInfo? = null,
        cacheScreenType: String? = null,
        autoPlay: Boolean = true
    )

    fun openVideoOrFeed(
        activity: Activity,
        videoFile: VideoFile,
        allowVideoFeed: Boolean
    ) {
        // If the reload returns a file, the controller switches to it first; the feed opens either
        // way, with openVideoFeed's defaults for referrer, logging info, screen type and autoPlay
        // = true.
        VideoLoader.loadVideo(activity, videoFile.ownerId, videoFile.videoId, videoFile.accessKey) { reloadedFile ->
            reloadedFile?.let { updatePlayerVideo(it) }
            openVideoFeed(activity, allowVideoFeed)
        }
    }

    fun openVideoPlayer(
        activity: Activity,
        allowVideoFeed: Boolean,
        referrer: String? = null,
        searchStatsLoggingInfo: SearchStatsLoggingInfo? = null,
        cacheScreenType: String? = null
    ) {
        // In order: a locked non-music file the bridge denies access to shows the error for code
        // 6, a restricted file shows the text for code 7, an empty file is reloaded first, and
        // anything else goes to showVideoScreen.
        when {
            currentVideoFile.locked && currentVideoFile !is MusicVideoFile && VideoBridgeHolder2.instance.hasAccess(
                currentVideoFile
            ).not() -> {
                ToastUtils.showResToast(VideoUtils.getErrorResByCode(6))
            }
            currentVideoFile.restricted -> ToastUtils.showTextToast(
                activity.getString(
                    VideoUtils.getErrorResByCode(7)
                )
            )
            currentVideoFile.isEmpty() -> openVideoOrFeed(activity, currentVideoFile, allowVideoFeed)
            else -> showVideoScreen(
                activity,
                allowVideoFeed,
                referrer,
                searchStatsLoggingInfo,
                cacheScreenType
            )
        }
    }

    fun showVideoScreen(
        activity: Activity,
        allowVideoFeed: Boolean,
        referrer: String?,
        searchStatsLoggingInfo: SearchStatsLoggingInfo?,
        cacheScreenType: String?
    ) {
        // Interactive files open in the default player when the feed is not allowed; feed-disabled
        // or short files open in the regular player; only long feed-enabled files reach
        // openVideoFeed. Both openers take the screen name from the controller's tracker, not
        // cacheScreenType.
        if (VideoUtils.isInteractivePlayer(currentVideoFile) && !allowVideoFeed) {
            VideoBridgeHolder2.instance.videoOpener().openDefaultVideo(
                activity = activity,
                video = currentVideoFile,
                sourceUrl = player!!.sourceUrl,
                cacheScreenType = player!!.tracker?.screenName(),
                searchStatsLoggingInfo = searchStatsLoggingInfo
            )
        } else if (currentVideoFile.isFeedDisabled() || !player!!.videoFile.isLongVideo()) {
            VideoBridgeHolder2.instance.videoOpener().openVideo(
                activity = activity,
                video = currentVideoFile,
                sourceUrl = player!!.sourceUrl,
                cacheScreenType = player!!.tracker?.screenName(),
                searchStatsLoggingInfo = searchStatsLoggingInfo
            )
        } else {
            openVideoFeed(activity, allowVideoFeed, referrer, searchStatsLoggingInfo, cacheScreenType)
        }
    }

    fun updatePlayerVideo(reloadedVideo: VideoFile) {
        player!!.setVideoFile(reloadedVideo)
    }

    open fun attachPlayer(player: AutoPlayController, config: AutoPlayConfig) {
        this.player = player
    }

    fun bindDurationBackground(force: Boolean = false, border: Boolean = false) {
        // Loading wins over force and border: live or short videos get the regular background,
        // other videos the long one, bordered when border is true. Otherwise force makes it
        // transparent, border picks the border drawable, and the default comes last. Nothing
        // changes when durationView is null.
        when {
            player!!.isLoading -> {
                durationView?.setBackgroundResource(
                    when {
                        player!!.videoFile.isLive() || player!!.videoFile.isLongVideo().not() -> {
                            if (border) VideoDrawables.durationBackgroundBordered else VideoDrawables.durationBackground
                        }
                        else -> {
                            if (border) VideoDrawables.longDurationBackgroundBordered else VideoDrawables.longDurationBackground
                        }
                    }
                )
            }
            force -> durationView?.setBackgroundColor(Color.TRANSPARENT)
            border -> durationView?.setBackgroundResource(VideoDrawables.durationBorder)
            else -> durationView?.setBackgroundResource(CommonDrawables.defaultDurationBackground)
        }
    }

}
