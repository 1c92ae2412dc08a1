package com.vk.dratavan.dialogs

import actions.ButtonColor
import actions.DefaultButtonColors
import actions.MyLibraryAction
import actions.PlayerAction
import actions.ShareAction
import actions.SubscribeAction
import actions.TextColor
import actions.VideoAction
import com.vk.dto.common.VideoFile
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.stat.scheme.MobileOfficialAppsSearchStat.TypeSearchClickItem
import stats.StatsTracker

/**
 * Logs search click statistics for actions taken on videos.
 */
object SearchStatsLogger {
    @JvmStatic
    fun logSearchClick(action: TypeSearchClickItem.Action?, info: SearchStatsLoggingInfo) {
        // The action may be null and is passed to toClickItemEvent as is.
        StatsTracker.DEFAULT.track(info.toClickItemEvent(action))
    }

    @JvmStatic
    fun logVideoItemAction(
        videoAction: VideoAction,
        file: VideoFile,
        info: SearchStatsLoggingInfo
    ) {
        // Only videos whose statsKey matches the logging info are logged; actions on any other
        // video are ignored.
        if (file.statsKey != info.getStatsKey()) return
        // Actions not matched below give null, so nothing is logged.
        val action = when (videoAction) {
            // Toggle actions are chosen from the file's current flag: a set flag logs the undo
            // action, such as a liked file logging UNLIKE_OUT.
            DefaultButtonColors -> if (file.isLiked()) TypeSearchClickItem.Action.UNLIKE_OUT else TypeSearchClickItem.Action.LIKE_OUT
            MyLibraryAction -> if (file.addedToMyVideos) TypeSearchClickItem.Action.REMOVE_FROM_ME_OUT else TypeSearchClickItem.Action.ADD_TO_ME_OUT
            TextColor -> if (file.favorite) TypeSearchClickItem.Action.UNFAVE_OUT else TypeSearchClickItem.Action.FAVE_OUT
            ButtonColor -> TypeSearchClickItem.Action.DOWNLOAD_OUT
            PlayerAction -> TypeSearchClickItem.Action.OPEN_OWNER_OUT
            ShareAction -> TypeSearchClickItem.Action.SHARE_OUT
            SubscribeAction -> if (file.isSubscribed()) TypeSearchClickItem.Action.UNSUBSCRIBE_OUT else TypeSearchClickItem.Action.SUBSCRIBE_OUT
            else -> null
        } ?: return

        logSearchClick(action, info)
    }
}
