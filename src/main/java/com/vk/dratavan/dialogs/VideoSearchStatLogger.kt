/*
 * Turns a click on a video in search results into a search statistics action and sends it through
 * ClickTracker. logFromView passes the view's tag to logClick. logClick maps string tags,
 * VideoIdConstants values or action and event objects to an action and hands it to logAction.
 */
package com.vk.dratavan.dialogs

import android.view.View
import com.vk.dto.common.VideoFile
import com.vk.dto.search.SearchStatsLoggingInfo
import videoactions.SubscribeAction
import com.vk.dratavan.ReadyState
import videoactions.OpenOwnerAction
import videoactions.AddToMyVideosAction
import videoevents.DownloadEvent
import videoevents.OpenSheetEvent
import com.vk.dratavan.VideoIdConstants
import com.vk.stat.scheme.MobileOfficialAppsSearchStat.TypeSearchClickItem
import app.clicktrack.ClickTracker

public object VideoSearchStatLogger {
    @JvmStatic
    fun  logFromView(view: View, video: VideoFile, sessionInfo: SearchStatsLoggingInfo) {
        logClick(view.tag, video, sessionInfo)
    }

    @JvmStatic
    fun  logClick(tag: Any?, video: VideoFile, sessionInfo: SearchStatsLoggingInfo) {
        // A click is logged only when the video's track code equals the session's; otherwise
        // nothing is tracked.
        if (video.trackCode != sessionInfo.getTrackCode()) return
        // A tag that matches no branch, null included, returns without logging anything.
        val action = when (tag) {
            "download_video", VideoIdConstants.downloadButton, DownloadEvent -> TypeSearchClickItem.Action.DOWNLOAD_OUT
            "bottom_like", VideoIdConstants.likeButton, ReadyState -> {
                // Toggle cases choose the action from the video's state at call time: a liked
                // video reports UNLIKE_OUT, an unliked one LIKE_OUT.
                if (video.isLiked) {
                    TypeSearchClickItem.Action.UNLIKE_OUT
                } else {
                    TypeSearchClickItem.Action.LIKE_OUT
                }
            }
            "bottom_share", VideoIdConstants.shareButton, OpenSheetEvent -> TypeSearchClickItem.Action.SHARE_OUT
            "bottom_add", VideoIdConstants.addButton, AddToMyVideosAction -> {
                if (video.added) {
                    TypeSearchClickItem.Action.REMOVE_FROM_ME_OUT
                } else {
                    TypeSearchClickItem.Action.ADD_TO_ME_OUT
                }
            }
            VideoIdConstants.ownerName, VideoIdConstants.ownerAvatar, OpenOwnerAction -> TypeSearchClickItem.Action.OPEN_OWNER_OUT
            VideoIdConstants.subscribeButton, SubscribeAction -> {
                if (video.isSubscribed()) {
                    TypeSearchClickItem.Action.UNSUBSCRIBE_OUT
                } else {
                    TypeSearchClickItem.Action.SUBSCRIBE_OUT
                }
            }
            else -> return
        }
        logAction(action, sessionInfo)
    }

    @JvmStatic
    fun  logAction(action: TypeSearchClickItem.Action, sessionInfo: SearchStatsLoggingInfo) {
        // The session info builds the click item for the chosen action before it is tracked.
        ClickTracker.track(sessionInfo.buildClickItem(action))
    }
}
