package com.vk.dratavan.dialogs

import videoevents.DownloadEvent as ButtonColor
import com.vk.dratavan.ReadyState as DefaultButtonColors
import videoactions.AddToMyVideosAction as MyLibraryAction
import videoactions.OpenOwnerAction as PlayerAction
import videoevents.OpenSheetEvent as ShareAction
import videoactions.SubscribeAction
import videoevents.DefaultActionEvent as TextColor
import com.vk.dratavan.VideoAction
import com.vk.dto.common.VideoFile
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.stat.scheme.MobileOfficialAppsSearchStat.TypeSearchClickItem
import app.clicktrack.ClickTracker as StatsTracker

/**
 * Logs search click statistics for actions taken on videos.
 */
object SearchStatsLogger {
    @JvmStatic
    fun logSearchClick(action: TypeSearchClickItem.Action?, info: SearchStatsLoggingInfo) {
        // The action may be null and is passed to buildClickItem as is.
        StatsTracker.track(info.buildClickItem(action))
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
            DefaultButtonColors -> if (file.isLiked) TypeSearchClickItem.Action.UNLIKE_OUT else TypeSearchClickItem.Action.LIKE_OUT
            MyLibraryAction -> if (file.added) TypeSearchClickItem.Action.REMOVE_FROM_ME_OUT else TypeSearchClickItem.Action.ADD_TO_ME_OUT
            TextColor -> if (file.isFavorite) TypeSearchClickItem.Action.UNFAVE_OUT else TypeSearchClickItem.Action.FAVE_OUT
            ButtonColor -> TypeSearchClickItem.Action.DOWNLOAD_OUT
            PlayerAction -> TypeSearchClickItem.Action.OPEN_OWNER_OUT
            ShareAction -> TypeSearchClickItem.Action.SHARE_OUT
            SubscribeAction -> if (file.isSubscribed()) TypeSearchClickItem.Action.UNSUBSCRIBE_OUT else TypeSearchClickItem.Action.SUBSCRIBE_OUT
            else -> null
        } ?: return

        logSearchClick(action, info)
    }
}
