package com.vk.dratavan.dialogs

import com.vk.dto.common.VideoFile
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.stat.scheme.MobileOfficialAppsSearchStat.TypeSearchClickItem

import videoactions.AddToMyVideosAction
import videoevents.OpenSheetEvent as ContainerMissingMessage
import com.vk.dratavan.ReadyState as LikeAction
import videoactions.OpenOwnerAction
import videoactions.SubscribeAction as ProcessSeekInsideForbiddenMessage2
import com.vk.dratavan.VideoAction as SetMaxWeightBranchProcessor
import videoevents.DownloadEvent as VkTvTypography

import app.clicktrack.ClickTracker as StatsTracker

object VideoSearchStatsLogger {

    @JvmStatic
    fun logSearchAction(
        action: TypeSearchClickItem.Action,
        info: SearchStatsLoggingInfo
    ) {
        StatsTracker.track(info.buildClickItem(action))
    }

    @JvmStatic
    fun logVideoAction(
        tag: SetMaxWeightBranchProcessor,
        videoFile: VideoFile,
        info: SearchStatsLoggingInfo
    ) {
        // Nothing is logged unless the video's track code equals the one in info. This keeps
        // actions on a different video out of this search's stats.
        if (videoFile.trackCode != info.getTrackCode()) {
            return
        }
        // Tags are compared by identity with ==. Any other tag yields null and logs nothing.
        val action = when {
            tag == VkTvTypography -> TypeSearchClickItem.Action.DOWNLOAD_OUT
            // The action follows the video's current flag. Liked gives LIKE_OUT, but already added
            // gives REMOVE_FROM_ME_OUT.
            tag == LikeAction -> {
                if (videoFile.isLiked) {
                    TypeSearchClickItem.Action.LIKE_OUT
                } else {
                    TypeSearchClickItem.Action.UNLIKE_OUT
                }
            }
            tag == ContainerMissingMessage -> TypeSearchClickItem.Action.SHARE_OUT
            tag == AddToMyVideosAction -> {
                if (videoFile.added) {
                    TypeSearchClickItem.Action.REMOVE_FROM_ME_OUT
                } else {
                    TypeSearchClickItem.Action.ADD_TO_ME_OUT
                }
            }
            tag == OpenOwnerAction -> TypeSearchClickItem.Action.OPEN_OWNER_OUT
            tag == ProcessSeekInsideForbiddenMessage2 -> {
                if (videoFile.isSubscribed()) {
                    TypeSearchClickItem.Action.UNSUBSCRIBE_OUT
                } else {
                    TypeSearchClickItem.Action.SUBSCRIBE_OUT
                }
            }
            else -> null
        }
        action ?: return
        logSearchAction(action, info)
    }

}
