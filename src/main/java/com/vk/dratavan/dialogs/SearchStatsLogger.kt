package com.vk.dratavan.dialogs

import videoevents.DownloadEvent
import com.vk.dratavan.ReadyState
import videoactions.AddToMyVideosAction
import videoactions.OpenOwnerAction
import videoevents.OpenSheetEvent
import videoactions.SubscribeAction
import videoevents.DefaultActionEvent
import com.vk.dratavan.VideoAction
import com.vk.dto.common.VideoFile
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.stat.scheme.MobileOfficialAppsSearchStat.TypeSearchClickItem
import app.clicktrack.ClickTracker

/**
 * Logs search click statistics for actions taken on videos.
 */
object SearchStatsLogger {
    @JvmStatic
    fun logSearchClick(action: TypeSearchClickItem.Action?, info: SearchStatsLoggingInfo) {
        // The action may be null and is passed to buildClickItem as is.
        ClickTracker.track(info.buildClickItem(action))
    }

    @JvmStatic
    fun logVideoItemAction(
        videoAction: VideoAction,
        file: VideoFile,
        info: SearchStatsLoggingInfo
    ) {
        // Only videos whose track code matches the logging info are logged; actions on any other
        // video are ignored.
        if (file.trackCode != info.getTrackCode()) return
        // Actions not matched below give null, so nothing is logged.
        val action = when (videoAction) {
            // Toggle actions are chosen from the file's current flag: a set flag logs the undo
            // action, such as a liked file logging UNLIKE_OUT.
            ReadyState -> if (file.isLiked) TypeSearchClickItem.Action.UNLIKE_OUT else TypeSearchClickItem.Action.LIKE_OUT
            AddToMyVideosAction -> if (file.added) TypeSearchClickItem.Action.REMOVE_FROM_ME_OUT else TypeSearchClickItem.Action.ADD_TO_ME_OUT
            DefaultActionEvent -> if (file.isFavorite) TypeSearchClickItem.Action.UNFAVE_OUT else TypeSearchClickItem.Action.FAVE_OUT
            DownloadEvent -> TypeSearchClickItem.Action.DOWNLOAD_OUT
            OpenOwnerAction -> TypeSearchClickItem.Action.OPEN_OWNER_OUT
            OpenSheetEvent -> TypeSearchClickItem.Action.SHARE_OUT
            SubscribeAction -> if (file.isSubscribed()) TypeSearchClickItem.Action.UNSUBSCRIBE_OUT else TypeSearchClickItem.Action.SUBSCRIBE_OUT
            else -> null
        } ?: return

        logSearchClick(action, info)
    }
}
