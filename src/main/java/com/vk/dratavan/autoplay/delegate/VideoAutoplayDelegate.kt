/*
 * Base delegate that ties a VideoFile to an AutoPlayController and decides how a tap opens it.
 * bind stores both; after that the video, referrer and contextId setters push their changes into
 * the player, and before it they are only stored. open checks restriction and availability, loads
 * a video that is still empty, and sends it to openInPlayer, which chooses between a standalone
 * opener, the subclass's openVideoFeed and the plain player. The duration label and its background
 * are built from the video's flags and the player's position and duration.
 */
package com.vk.dratavan.autoplay.delegate

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import autoplay.AutoPlayLabelProvider
import com.vk.bridges.VideoProviderHolder
import com.vk.core.util.ToastUtils
import com.vk.dto.common.MusicVideoFile
import com.vk.dto.common.VideoFile
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.dratavan.VideoDrawableIds
import com.vk.dratavan.VideoDurationStrings
import com.vk.dratavan.VideoHelper
import com.vk.dratavan.VideoHolder
import com.vk.dratavan.VideoLoader
import com.vk.dratavan.autoplay.AutoPlayConfig
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.ui.DurationView
import uiresources.DrawableResourceIds
import app.video.ui.AbstractVideoCallback
import java.lang.ref.WeakReference
import java.util.Locale

abstract class VideoAutoplayDelegate constructor(
    val durationView: DurationView?
) : AbstractVideoCallback() {

    /**
     * Each instance takes the shared counter's value and then bumps it, so ids rise from 0 in
     * creation order across all subclasses.
     */
    val instanceId = instanceCounter++
    lateinit var player: AutoPlayController
    var playerState: AutoPlayConfig = AutoPlayConfig.DEFAULT
    var video: VideoFile = VideoFile()
        set(value) {
            // Keep the player's copy in sync when it shows the same video
            if (::player.isInitialized && player.videoFile.uniqueKey() == value.uniqueKey()) {
                player.updateVideo(value)
            }
            field = value
        }
    var isAttached: Boolean = false
    var viewRef = WeakReference<View?>(null)
    var parentRef = WeakReference<ViewGroup?>(null)
    val viewLocation = IntArray(2)

    /**
     * Once bound, changes are forwarded to the player through setVideoUrl. A value set before bind
     * is only stored, and bind does not resend it.
     */
    var referrer: String? = null
        set(value) {
            if (::player.isInitialized) {
                player.setVideoUrl(value)
            }
            field = value
        }

    var referrerId: String? = null

    /**
     * Forwarded through setVideoId once a player is bound, with the same before-bind caveat as
     * referrer.
     */
    var contextId: String? = null
        set(value) {
            if (::player.isInitialized) {
                player.setVideoId(value)
            }
            field = value
        }

    open fun bind(video: VideoFile, controller: AutoPlayController, config: AutoPlayConfig) {
        // The video is set before the player. On a rebind, the sync in its setter therefore
        // compares against the previous controller.
        this.video = video
        this.player = controller
    }

    /**
     * Open so subclasses can supply their own flag; here it reads a private field that starts
     * false.
     */
    open val isAutoplayEnabled: Boolean get() = autoplayEnabled

    private var autoplayEnabled = false

    val titleFormatter = object : AutoPlayLabelProvider {
        override fun buildLabel(context: Context, controller: AutoPlayController): String {
            // The first matching state wins: unavailable, scheduled, clip, prefixed duration, then
            // the plain duration.
            val label = when {
                video.isUnavailable -> context.getString(VideoDurationStrings.unavailableLabel)
                video.isScheduled() -> context.getString(VideoDurationStrings.scheduledLabel)
                // Locale.ROOT keeps the upper-casing independent of the device language.
                video.isClip() -> context.getString(VideoDurationStrings.clipLabel).uppercase(Locale.ROOT)
                VideoHolder.needsDurationPrefix(video) -> formatWithPrefix(context, durationSeconds())
                else -> VideoHelper.formatDuration(durationSeconds())
            }

            return label
        }

        fun formatWithPrefix(context: Context, seconds: Int): String =
            context.getString(VideoDurationStrings.durationPrefix) + " · " + VideoHelper.formatDuration(seconds)

        // Remaining time while playing, full duration otherwise
        fun durationSeconds(): Int {
            // Example: a duration of 90000 and a position of 30000 leave 60000, which becomes 60
            // seconds. A position more than a second past the duration falls back to the full
            // duration.
            val pos = if (player.position > 0 && isAutoplayEnabled && video.canOpenInFeed()) {
                if ((player.duration - player.position) / 1000 < 0) {
                    player.duration
                } else {
                    player.duration - player.position
                }
            } else {
                player.duration
            }
            val timeSec = pos / 1_000
            return timeSec.toInt()
        }
    }

    fun bindDurationBackground(transparent: Boolean = false, selected: Boolean = false) {
        // With a visible player, the scheduled or not-feedable state picks one drawable pair and
        // selected picks within it. Otherwise transparent is checked before selected, and the
        // default background comes last.
        if (player.isVisible()) {
            durationView?.setBackgroundResource(
                if (video.isScheduled() || !video.canOpenInFeed()) {
                    if (selected) VideoDrawableIds.drawableId12 else VideoDrawableIds.drawableId10
                } else {
                    if (selected) VideoDrawableIds.drawableId14 else VideoDrawableIds.drawableId13
                }
            )
        } else if (transparent) {
            durationView?.let {
                it.setBackgroundColor(Color.TRANSPARENT)
            }
        } else if (selected) {
            durationView?.setBackgroundResource(VideoDrawableIds.drawableId8)
        } else {
            durationView?.setBackgroundResource(DrawableResourceIds.defaultBackground)
        }
    }

    /**
     * Defaults are declared here, and overriding implementations cannot change them, so callers
     * always get these values.
     */
    abstract fun openVideoFeed(
        activity: Activity,
        allowVideoFeed: Boolean,
        referrer: String? = null,
        statsLoggingInfo: SearchStatsLoggingInfo? = null,
        playlistAccessKey: String? = null,
        deepInScrollBottom: Boolean = true,
        forceOpenLive: Boolean = false,
        forceOpenOffline: Boolean = false,
    )

    fun open(
        activity: Activity,
        allowVideoFeed: Boolean,
        referrer: String? = null,
        statsLoggingInfo: SearchStatsLoggingInfo? = null,
        playlistAccessKey: String? = null,
        forceOpenLive: Boolean = false,
    ) {
        // A restricted video is blocked unless it is a MusicVideoFile or a special video, and the
        // method stops before the availability checks.
        if (video.isRestricted && video !is MusicVideoFile && !VideoProviderHolder.service.isSpecialVideo(video)) {
            ToastUtils.showToastRes(VideoHelper.getMessageRes(6))
            return
        }
        if (video.isUnavailable) {
            ToastUtils.showToastText(activity.getString(VideoHelper.getMessageRes(7)))
        } else if (video.isEmpty()) {
            openVideo(
                activity = activity,
                videoFile = video,
                allowVideoFeed = allowVideoFeed
            )
        } else {
            openInPlayer(
                activity = activity,
                allowVideoFeed = allowVideoFeed,
                referrer = referrer,
                statsLoggingInfo = statsLoggingInfo,
                playlistAccessKey = playlistAccessKey,
                forceOpenLive = forceOpenLive
            )
        }
    }

    fun openInPlayer(
        activity: Activity,
        allowVideoFeed: Boolean,
        referrer: String?,
        statsLoggingInfo: SearchStatsLoggingInfo?,
        playlistAccessKey: String?,
        forceOpenLive: Boolean
    ) {
        when {
            // A video that needs a direct open goes standalone only when the feed is not allowed;
            // otherwise it falls through to the checks below.
            video.requiresDirectOpen() && !allowVideoFeed -> {
                VideoProviderHolder.service.videoOpener().openStandalone(
                    activity,
                    video,
                    this.referrer,
                    contextId = contextId,
                    statsLoggingInfo = statsLoggingInfo,
                )
            }

            // Only this case passes the referrer argument on; the openers use the stored
            // this.referrer.
            !video.isFeedDisabled() && video.canOpenInFeed() -> {
                openVideoFeed(
                    activity = activity,
                    allowVideoFeed = allowVideoFeed,
                    referrer = referrer,
                    statsLoggingInfo = statsLoggingInfo,
                    playlistAccessKey = playlistAccessKey,
                    forceOpenLive = forceOpenLive
                )
            }

            else -> {
                VideoProviderHolder.service.videoOpener().openPlayer(
                    activity,
                    video,
                    this.referrer,
                    contextId = contextId,
                    statsLoggingInfo = statsLoggingInfo,
                )
            }
        }
    }

    fun openVideo(
        activity: Activity,
        videoFile: VideoFile,
        allowVideoFeed: Boolean,
    ) {
        VideoLoader.loadVideo(
            activity = activity,
            oid = videoFile.ownerId,
            vid = videoFile.videoId,
            accessKey = videoFile.accessKey
        ) {
            // A failed load keeps the current video, but the feed is still opened. A loaded video
            // goes through the setter, which updates the player if it shows the same video.
            if (it != null) {
                video = it
            }
            openVideoFeed(activity, allowVideoFeed)
        }
    }

    companion object {
        /**
         * Shared by every subclass and never reset, so ids keep rising for the life of the
         * process.
         */
        var instanceCounter = 0
    }
}
