/*
 * Links a video item to a VideoAutoPlayer by keeping the current VideoFile in step with the
 * player, building the duration label and its background, and sending open requests to a toast, a
 * reload, a navigator screen or the subclass's video feed. When VIDEO_DELEGATE_VIDEO_FILE_FIX is
 * enabled, video comes from a local copy kept by bind and setVideo; otherwise it is read from the
 * player, so bind must assign the player first. Each instance takes a sequential index from a
 * shared counter.
 */
package com.vk.dratavan.autoplay.delegate

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.vk.bridges.VideoBridgeHolder
import com.vk.core.util.ToastUtils
import com.vk.dto.common.MusicVideoFile
import com.vk.dto.common.VideoFile
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.dratavan.VideoBackgrounds
import com.vk.dratavan.VideoFeatureCheck
import com.vk.dratavan.VideoHelper
import com.vk.dratavan.VideoStringIds
import com.vk.dratavan.VideoUtils
import com.vk.dratavan.autoplay.AutoPlayConfig
import com.vk.dratavan.autoplay.VideoAutoPlayer
import com.vk.dratavan.ui.DurationView
import com.vk.toggle.features.VideoFeatures
import formatters.DurationFormatter
import app.video.AbstractVideoOpenRef
import theme.ThemeBackgrounds
import java.lang.ref.WeakReference

abstract class BaseAutoplayDelegate(
    val durationView: DurationView?,
) : AbstractVideoOpenRef() {

    var referrer: String? = null
        set(referrer) {
            // The value reaches the player only after bind has assigned it, and the base bind does
            // not re-send it, so a referrer set before bind is stored but not forwarded.
            if (::player.isInitialized) {
                player.setSourceTag(referrer)
            }
            field = referrer
        }

    var title: String? = null
        set(title) {
            if (::player.isInitialized) {
                player.setScreenName(title)
            }
            field = title
        }

    @JvmField
    var section: String? = null

    @JvmField
    var played = false

    lateinit var player: VideoAutoPlayer

    /**
     * Returned by video while the feature flag is on; it starts as an empty VideoFile until bind
     * or setVideo replaces it.
     */
    private var fallbackVideo: VideoFile = VideoFile()

    @JvmField
    val location = IntArray(2)

    @JvmField
    val index: Int

    /**
     * Cases are checked in order: unavailable, upcoming, live (uppercased), a labelled duration
     * when the feature check passes for the file, and otherwise the plain duration.
     */
    val durationFormatter: DurationFormatter = object : DurationFormatter {

        override fun format(context: Context, player: VideoAutoPlayer): String {
            return when {
                video.isUnavailable -> {
                    return context.getString(VideoStringIds.video_unavailable)
                }

                video.isUpcoming() -> {
                    return context.getString(VideoStringIds.video_upcoming)
                }

                video.isLive() -> {
                    return context.getString(VideoStringIds.video_live).uppercase()
                }

                VideoFeatureCheck.isEnabledForFile(video) -> {
                    return formatLabel(context, getDurationSeconds())
                }

                else -> {
                    return VideoUtils.formatDuration(getDurationSeconds())
                }
            }
        }

        private fun formatLabel(context: Context, durationSeconds: Int): String {
            val videoLabel = context.getString(VideoStringIds.video_label)
            val formattedTime = VideoUtils.formatDuration(durationSeconds)
            return "$videoLabel \u00B7 $formattedTime"
        }

        private fun getDurationSeconds(): Int {
            // Remaining time is shown only once playback has moved past 0 with autoplay on and an
            // inline-playable video. For example, duration 65000 and position 20000 give 45000 ms.
            // Otherwise the full duration is used.
            val durationMillis = if (player.position > 0 && autoplayEnabled &&
                video.isInlinePlayable()
            ) {
                val remainingMillis = (player.duration - player.position)
                val seconds = remainingMillis / 1000
                // The full duration is used only when the position is at least 1000 ms past the
                // end. Smaller overshoots truncate to 0 seconds here but still pass through as a
                // negative remainder.
                if (seconds < 0L) player.duration else player.duration - player.position
            } else {
                player.duration
            }

            // Integer division truncates, so 45999 ms becomes 45.
            return (durationMillis / 1000).toInt()
        }
    }

    /**
     * Weak references do not keep these views alive after they are released elsewhere.
     */
    private var backgroundViewRef: WeakReference<View> = WeakReference<View>(null)
    private var parentViewRef: WeakReference<ViewGroup?> = WeakReference<ViewGroup?>(null)

    @JvmField
    var state = AutoPlayConfig.DEFAULT

    init {
        // The counter is shared by every subclass, so the first delegate gets 0, the next 1, and
        // so on.
        index = instanceCount++
    }

    open var autoplayEnabled: Boolean = false

    /**
     * On the first bind the player is not yet set, so setVideo only stores the copy. On a rebind,
     * setVideo compares against the previously bound player before it is replaced.
     */
    open fun bind(file: VideoFile, player: VideoAutoPlayer, config: AutoPlayConfig) {
        if (VideoFeatures.VIDEO_DELEGATE_VIDEO_FILE_FIX.isEnabled()) {
            setVideo(file)
        }
        this.player = player
    }

    /**
     * Sets the duration label background depending on ad playback, transparency and rounding.
     */
    fun bindDurationBackground(isDraweeTransparent: Boolean = false, isRounded: Boolean = false) {
        // Ad playback takes priority over the transparency and rounding arguments. The inline
        // variants apply only to videos that are not upcoming and can play inline.
        if (player.isAdPlaying) {
            // Draw differently when ad playing
            val resId = if (!video.isUpcoming() && video.isInlinePlayable()) {
                if (isRounded) {
                    VideoBackgrounds.duration_ad_inline_rounded
                } else {
                    VideoBackgrounds.duration_ad_inline
                }
            } else {
                if (isRounded) {
                    VideoBackgrounds.duration_ad_rounded
                } else {
                    VideoBackgrounds.duration_ad
                }
            }
            durationView?.setBackgroundResource(resId)
            return
        }
        // Transparency wins over rounding when both are requested.
        if (isDraweeTransparent) {
            durationView?.setBackgroundColor(Color.TRANSPARENT)
        } else {
            if (isRounded) {
                durationView?.setBackgroundResource(VideoBackgrounds.duration_rounded)
            } else {
                durationView?.setBackgroundResource(ThemeBackgrounds.duration_default)
            }
        }
    }

    fun openFile(activity: Activity, file: VideoFile, allowVideoFeed: Boolean) {
        // The video is requested by owner, id and access key. Once the callback runs, a non-null
        // result replaces the current video, and the feed opens either way with default arguments
        // and ads on.
        VideoHelper.showVideo(
            activity = activity,
            oid = file.ownerId,
            vid = file.id,
            key = file.accessKey,
            param = { file ->
                if (file != null) {
                    setVideo(file)
                }
                openVideoFeed(
                    activity = activity,
                    allowVideoFeed = allowVideoFeed
                )
            }
        )
    }

    fun open(
        activity: Activity,
        allowVideoFeed: Boolean,
        entryId: String? = null,
        searchStatsLoggingInfo: SearchStatsLoggingInfo? = null,
        sourceTag: String? = null,
    ) {
        // Restriction is checked first, and music videos skip it. An unavailable video shows an
        // error toast. An empty video is loaded again through openFile, and only a complete,
        // accessible video reaches openPlayer.
        when {
            video.hasRestriction && video !is MusicVideoFile && !VideoBridgeHolder.getVideoBridge()
                .isAccessible(video) -> {
                ToastUtils.showToast(VideoUtils.getMessageRes(6))
            }

            video.isUnavailable -> {
                val messageRes: Int = VideoUtils.getMessageRes(7)
                val message: String = activity.getString(messageRes)
                ToastUtils.showErrorToast(message)
            }

            video.isEmpty() -> {
                openFile(activity, video, allowVideoFeed)
            }

            else -> {
                openPlayer(
                    activity = activity,
                    allowVideoFeed = allowVideoFeed,
                    entryId = entryId,
                    searchStatsLoggingInfo = searchStatsLoggingInfo,
                    sourceTag = sourceTag
                )
            }
        }
    }

    fun openPlayer(
        activity: Activity,
        allowVideoFeed: Boolean,
        entryId: String?,
        searchStatsLoggingInfo: SearchStatsLoggingInfo?,
        sourceTag: String?,
    ) {
        // Interactive videos open on the default screen when the feed is not allowed. External or
        // non-inline videos open on the regular video screen, and only the rest go to the feed
        // with ads. The navigator calls receive neither entryId nor sourceTag.
        if (VideoUtils.instance.isMovInteractive(video) && !allowVideoFeed) {
            VideoBridgeHolder.getVideoBridge().navigator().openDefaultVideo(
                activity = activity,
                video = video,
                referrer = referrer,
                title = title,
                searchStatsLoggingInfo = searchStatsLoggingInfo
            )
        } else if (video.isExternalVideo() || !video.isInlinePlayable()) {
            VideoBridgeHolder.getVideoBridge().navigator().openVideo(
                activity = activity,
                video = video,
                referrer = referrer,
                title = title,
                searchStatsLoggingInfo = searchStatsLoggingInfo
            )
        } else {
            openVideoFeed(
                activity = activity,
                allowVideoFeed = allowVideoFeed,
                entryId = entryId,
                searchStatsLoggingInfo = searchStatsLoggingInfo,
                sourceTag = sourceTag,
                withAds = true
            )
        }
    }

    /**
     * Overrides take these defaults, so openFile's short call gets no entry id, stats or source
     * tag, and ads stay on.
     */
    abstract fun openVideoFeed(
        activity: Activity,
        allowVideoFeed: Boolean,
        entryId: String? = null,
        searchStatsLoggingInfo: SearchStatsLoggingInfo? = null,
        sourceTag: String? = null,
        withAds: Boolean = true
    )

    val video: VideoFile
        get() = if (VideoFeatures.VIDEO_DELEGATE_VIDEO_FILE_FIX.isEnabled()) {
            fallbackVideo
        } else {
            player.getVideoFile()
        }

    fun setVideo(video: VideoFile) {
        // The player's file is replaced only when it holds the same video by uniqueKey, so a
        // different video never overwrites what the player is playing. The local copy is always
        // updated.
        if (::player.isInitialized && player.getVideoFile().uniqueKey() == video.uniqueKey()) {
            player.setVideoFile(video)
        }
        fallbackVideo = video
    }

    companion object {
        protected var instanceCount: Int = 0
    }
}
