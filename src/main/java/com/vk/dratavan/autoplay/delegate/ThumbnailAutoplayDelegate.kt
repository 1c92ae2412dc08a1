/*
 * Binds a thumbnail, overlay and progress bar to a video and its autoplay controller, and routes a
 * tap to the right opener. bind must run first: the base class stores the video and controller
 * there, and the progress and duration label that follow both read the controller. openVideoFeed
 * walks an ordered set of cases and hands off to the plain player, a clip viewer, the feed dialog
 * or inline playback, passing this delegate as the callback. Watched progress is the saved
 * position over the controller's duration.
 */
package com.vk.dratavan.autoplay.delegate

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.vk.bridges.VideoProviderHolder
import com.vk.bridges.VideoServicesHolder
import com.vk.clips.viewer.api.routing.models.ClipFeedTab
import com.vk.core.extensions.setGone
import com.vk.dto.common.VideoFile
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.extensions.setVisible
import com.vk.dratavan.VideoHelper
import com.vk.dratavan.autoplay.AutoPlayConfig
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.AutoPlaySettings
import com.vk.dratavan.autoplay.PlaybackPositionStore
import com.vk.dratavan.api.ui.VideoFeedDialogParams
import com.vk.dratavan.ui.DurationView
import com.vk.dratavan.ui.VideoOverlayView
import units.DensityUtils
import kotlin.math.max
import kotlin.math.min

class ThumbnailAutoplayDelegate(
    val thumbPreview: ImageView,
    val overlay: VideoOverlayView,
    val initiallyPlayed: Float = 0f,
    val placeholderView: View? = null,
    var progressBar: ProgressBar? = null,
    val showPlayedProgress: Boolean = true,
    durationView: DurationView? = null,
) : VideoAutoplayDelegate(durationView) {

    override fun bind(video: VideoFile, controller: AutoPlayController, config: AutoPlayConfig) {
        // Must come first, since updateProgress and updateDurationText read the player and video
        // that the base bind sets.
        super.bind(video, controller, config)
        val providerService = VideoProviderHolder.service
        // Special videos keep their placeholder and skip the progress refresh, but still get a
        // duration label.
        if (!providerService.isSpecialVideo(this.video)) {
            placeholderView?.let {
                it.setGone()
            }
            updateProgress()
        }
        updateDurationText()
    }

    fun openClipOrPlayer(
        activity: Activity,
        info: SearchStatsLoggingInfo?
    ) {
        val videoServicesService = VideoServicesHolder.service
        // Owner clips are only used when this delegate is not attached; the list holds just this
        // one video.
        if (!isAttached && videoServicesService.canOpenAsClip(video)) {
            videoServicesService.clipsOpener().openOwnerClips(
                activity,
                video.ownerId,
                listOf(this@ThumbnailAutoplayDelegate.video),
                this@ThumbnailAutoplayDelegate
            )
        } else {
            VideoProviderHolder.service.videoOpener().openClipPlayer(
                activity,
                video,
                true,
                true,
                statsLoggingInfo = info,
                referrer = referrer,
                contextId = contextId,
                callback = this
            )
        }
    }

    override fun openVideoFeed(
        activity: Activity,
        allowVideoFeed: Boolean,
        referrer: String?,
        statsLoggingInfo: SearchStatsLoggingInfo?,
        playlistAccessKey: String?,
        deepInScrollBottom: Boolean,
        forceOpenLive: Boolean,
        forceOpenOffline: Boolean,
    ) {
        // A finishing activity gets nothing opened. Otherwise the first matching case below wins,
        // so the order decides the route.
        if (!activity.isFinishing) {
            val providerService = VideoProviderHolder.service
            when {
                // Videos that cannot open in the feed go straight to the player, before any clip
                // check.
                !video.canOpenInFeed() -> {
                    providerService.videoOpener().openPlayer(
                        activity,
                        video,
                        this.referrer
                    )
                }

                video.isClip() -> {
                    openClipOrPlayer(activity, statsLoggingInfo)
                }

                forceOpenLive -> {
                    providerService.videoOpener().openPlayer(
                        activity,
                        video,
                        forceOpenLive = true
                    )
                }

                VideoServicesHolder.service.canOpenAsClip(video) -> {
                    // Only this case uses the referrer argument; the other cases pass
                    // this.referrer.
                    openSingleClip(activity, referrer)
                }

                allowVideoFeed && VideoHelper.isVideoFeedAvailable(activity) -> {
                    providerService.videoOpener().openFeedDialog(
                        activity,
                        video,
                        this,
                        if (forceOpenOffline) {
                            VideoFeedDialogParams.OfflineVideos(
                                referrer = this.referrer,
                                uiInfo = this.referrerId,
                                statsLoggingInfo = statsLoggingInfo
                            )
                        } else {
                            VideoFeedDialogParams.Discover(
                                referrer = this.referrer,
                                uiInfo = this.referrerId,
                                statsLoggingInfo = statsLoggingInfo,
                                allowSuggestionsInFeed = deepInScrollBottom
                            )
                        },
                        playlistAccessKey
                    )
                }

                else -> {
                    providerService.videoOpener().openInline(
                        activity,
                        video,
                        this,
                        true,
                        false,
                        statsLoggingInfo = statsLoggingInfo,
                        referrer = this.referrer
                    )
                }
            }
        }
    }

    fun updateProgress() {
        val percentWatched = getProgressPercent()
        // Shown whenever showPlayedProgress is set, or when some of the video has been watched.
        progressBar?.setVisible(showPlayedProgress || percentWatched > 0)
        progressBar?.progress = percentWatched
    }

    fun getProgressPercent(): Int {
        // The duration comes from the controller, and so does the file that the saved position is
        // looked up for, not this.video.
        val duration = player.duration
        // A zero duration returns 0 and avoids dividing by zero.
        if (duration == 0L) {
            return 0
        }

        val initialProgress = PlaybackPositionStore.getSavedPosition(player.videoFile)
        // Example: a saved 30000 with a duration of 120000 gives 25f and a bar at 25.
        val initialPercent = initialProgress.toFloat() / duration * 100f
        // The value is capped at 100 before rounding and floored at 0 after, so the result stays
        // in 0..100 even if the saved position passes the duration.
        return max(DensityUtils.round(min(initialPercent, 100f)), 0)
    }

    fun updateDurationText() {
        // Restricted videos hide the label, but the text and background are still set.
        durationView?.setVisible(video.contentRestriction == null)
        durationView?.text = titleFormatter.buildLabel(thumbPreview.context, player)
        bindDurationBackground()
    }

    fun openSingleClip(activity: Activity, refText: String?) {
        // If autoplay has not been configured yet, it is switched off before the clip feed opens.
        // A setting that already exists is left alone.
        if (!AutoPlaySettings.isConfigured()) {
            AutoPlaySettings.setEnabled(false)
        }
        VideoServicesHolder.service.clipsOpener().openClipFeed(
            activity,
            listOf(ClipFeedTab.SingleClip(video, refText)),
            this
        )
    }
}
