/*
 * Each interface method forwards its arguments positionally to the function of the same name in
 * VideoOpenerDefaults, passing itself as _this. Optional parameters exist only through the
 * defaults declared on the interface methods. Implementations override the methods they support,
 * and callers pick an entry point by the screen or dialog they need.
 */
package app.video.ui

import android.app.Activity
import android.content.Context
import android.view.OrientationEventListener
import androidx.fragment.app.FragmentActivity
import com.vk.dto.common.VideoAdData
import com.vk.dto.common.VideoFile
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.dratavan.api.ad.AdsDataProvider
import com.vk.dratavan.api.comment.ReplyInfo
import com.vk.dratavan.api.ui.VideoFeedDialogParams

/**
 * Entry points for opening videos and video dialogs.
 * Every method does nothing unless an implementation overrides it.
 */
interface VideoOpener {
    /**
     * Defaults differ from openVideo: showControls is false here but true there.
     */
    fun openDefaultVideo(
        context: Context,
        file: VideoFile,
        ref: String? = null,
        adsDataProvider: AdsDataProvider? = null,
        referrer: String? = null,
        pageContext: Any? = null,
        isAutoPlay: Boolean = false,
        replyRef: String? = null,
        showControls: Boolean = false,
        showInfo: Boolean = false,
        isFullscreen: Boolean = false,
        startTimeMs: Long = -1L,
        statsInfo: com.vk.dto.search.SearchStatsLoggingInfo? = null,
        replyInfo: ReplyInfo? = null,
        playlistId: String? = null
    ) {
        // Neighbouring parameters share types: ref, referrer and replyRef are all String?, and
        // showControls, showInfo and isFullscreen are all Boolean. Reordering the defaults
        // signature would still compile but silently swap values.
        VideoOpenerDefaults.openDefaultVideo(this, context, file, ref, adsDataProvider, referrer, pageContext, isAutoPlay,
            replyRef, showControls, showInfo, isFullscreen, startTimeMs, statsInfo, replyInfo, playlistId)
    }

    /**
     * Takes no optional parameters, and callback may be null.
     */
    fun openAdVideo(activity: FragmentActivity, video: VideoAdData, callback: VideoCallback?) {
        VideoOpenerDefaults.openAdVideo(this, activity, video, callback)
    }

    /**
     * Here showControls defaults to true. params is a plain String?, unlike the
     * VideoFeedDialogParams taken by openVideoFeedDialog.
     */
    fun openLiveVideoDialog(
        activity: Activity,
        videoFile: VideoFile,
        isLive: Boolean,
        isFullscreen: Boolean,
        showControls: Boolean = true,
        statsInfo: SearchStatsLoggingInfo? = null,
        ref: String? = null,
        params: String? = null,
        callback: VideoCallback? = null
    ) {
        // isLive and isFullscreen are adjacent Booleans, so their order in the forward call must
        // match the defaults signature exactly.
        VideoOpenerDefaults.openLiveVideoDialog(this, activity, videoFile, isLive, isFullscreen, showControls, statsInfo,
            ref, params, callback)
    }

    /**
     * call is a required non-null VideoCallback. isFromAttachPicker, isFromOverlay and
     * isForceEnableOverlayFeatures are Boolean?, so an omitted flag arrives as null rather than
     * false.
     */
    fun openSingleVideoDialog(
        activity: Activity,
        videoFile: VideoFile,
        call: VideoCallback,
        canExpand: Boolean,
        canDownload: Boolean,
        showActions: Boolean = false,
        statsInfo: SearchStatsLoggingInfo? = null,
        ref: String? = null,
        adsDataProvider: AdsDataProvider? = null,
        isFromAttachPicker: Boolean? = null,
        isFromOverlay: Boolean? = null,
        orientationListener: OrientationEventListener? = null,
        isForceEnableOverlayFeatures: Boolean? = null,
        params: String? = null
    ) {
        // The positional forward spans fourteen arguments, and several are adjacent nullable
        // Booleans. Keep the order in step with the defaults function.
        VideoOpenerDefaults.openSingleVideoDialog(this, activity, videoFile, call, canExpand, canDownload, showActions,
            statsInfo, ref, adsDataProvider, isFromAttachPicker, isFromOverlay, orientationListener,
            isForceEnableOverlayFeatures, params)
    }

    /**
     * The broadest entry point, adding callback, withSound, launchOptions and normalScreen.
     * replyInfo comes before replyRef here, while openDefaultVideo orders them the other way, so
     * callers switching between the two should use named arguments.
     */
    fun openVideo(
        context: Context,
        file: VideoFile,
        ref: String? = null,
        adsDataProvider: AdsDataProvider? = null,
        referrer: String? = null,
        pageContext: Any? = null,
        isAutoPlay: Boolean = false,
        callback: ((Any) -> Unit)? = null,
        replyInfo: ReplyInfo? = null,
        replyRef: String? = null,
        showControls: Boolean = true,
        showInfo: Boolean = false,
        isFullscreen: Boolean = false,
        withSound: Boolean = false,
        startTimeMs: Long = -1L,
        statsInfo: SearchStatsLoggingInfo? = null,
        launchOptions: VideoLaunchOptions? = null,
        normalScreen: Boolean = false,
        playlistId: String? = null
    ) {
        // Forwards nineteen arguments in declaration order.
        VideoOpenerDefaults.openVideo(this, context, file, ref, adsDataProvider, referrer, pageContext, isAutoPlay,
            callback, replyInfo, replyRef, showControls, showInfo, isFullscreen, withSound, startTimeMs, statsInfo,
            launchOptions, normalScreen, playlistId)
    }

    /**
     * shuffle defaults to true, so the plain call requests shuffled order.
     */
    fun openDownloadedVideos(context: Context, shuffle: Boolean = true) {
        VideoOpenerDefaults.openDownloadedVideos(this, context, shuffle)
    }

    /**
     * Every parameter is required, including a non-null appNavEvent string.
     */
    fun openVideoFeedDialog(
        activity: Activity,
        videoFile: VideoFile,
        callback: VideoCallback,
        params: VideoFeedDialogParams,
        appNavEvent: String
    ) {
        VideoOpenerDefaults.openVideoFeedDialog(this, activity, videoFile, callback, params, appNavEvent)
    }

    /**
     * Each function mirrors one interface method's parameters without defaults and takes the
     * opener as _this. Changing a signature here requires updating the matching forward call
     * above.
     */
    object VideoOpenerDefaults {
        fun openDefaultVideo(_this: VideoOpener, context: Context,
                             file: VideoFile,
                             ref: String?,
                             adsDataProvider: AdsDataProvider?,
                             referrer: String?,
                             pageContext: Any?,
                             isAutoPlay: Boolean,
                             replyRef: String?,
                             showControls: Boolean,
                             showInfo: Boolean,
                             isFullscreen: Boolean,
                             startTimeMs: Long,
                             statsInfo: com.vk.dto.search.SearchStatsLoggingInfo?,
                             replyInfo: com.vk.dratavan.api.comment.ReplyInfo?,
                             playlistId: String?) {}
        fun openDownloadedVideos(_this: VideoOpener, context: Context, shuffle: Boolean) {}
        fun openLiveVideoDialog(_this: VideoOpener, activity: Activity,
                                videoFile: VideoFile,
                                isLive: Boolean,
                                isFullscreen: Boolean,
                                showControls: Boolean,
                                statsInfo: SearchStatsLoggingInfo?,
                                ref: String?,
                                params: String?,
                                callback: VideoCallback?) {}
        fun openSingleVideoDialog(_this: VideoOpener, activity: Activity,
                                  videoFile: VideoFile,
                                  call: VideoCallback,
                                  canExpand: Boolean,
                                  canDownload: Boolean,
                                  showActions: Boolean,
                                  statsInfo: SearchStatsLoggingInfo?,
                                  ref: String?,
                                  adsDataProvider: AdsDataProvider?,
                                  isFromAttachPicker: Boolean?,
                                  isFromOverlay: Boolean?,
                                  orientationListener: OrientationEventListener?,
                                  isForceEnableOverlayFeatures: Boolean?,
                                  params: String?) {}
        fun openVideo(_this: VideoOpener, context: Context,
                      file: VideoFile,
                      ref: String?,
                      adsDataProvider: AdsDataProvider?,
                      referrer: String?,
                      pageContext: Any?,
                      isAutoPlay: Boolean,
                      callback: ((Any) -> Unit)?,
                      replyInfo: ReplyInfo?,
                      replyRef: String?,
                      showControls: Boolean,
                      showInfo: Boolean,
                      isFullscreen: Boolean,
                      withSound: Boolean,
                      startTimeMs: Long,
                      statsInfo: SearchStatsLoggingInfo?,
                      launchOptions: VideoLaunchOptions?,
                      normalScreen: Boolean,
                      playlistId: String?) {}
        fun openAdVideo(_this: VideoOpener, activity: FragmentActivity,
                        video: VideoAdData,
                        callback: VideoCallback?) {}
        fun openVideoFeedDialog(_this: VideoOpener, activity: Activity,
                                videoFile: VideoFile,
                                callback: VideoCallback,
                                params: VideoFeedDialogParams,
                                appNavEvent: String) {}
    }
}
