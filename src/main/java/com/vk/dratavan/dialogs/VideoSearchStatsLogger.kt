/*
 * Reports actions on videos from search results as click items. logSearchAction builds an item
 * from the SearchStatsLoggingInfo and hands it to ClickTracker. logVideoAction first checks that
 * the video matches the info's track code. It then maps the action tag to a click action and
 * forwards it to logSearchAction. Unknown tags log nothing.
 */
package com.vk.dratavan.dialogs

import com.vk.dto.common.VideoFile
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.stat.scheme.MobileOfficialAppsSearchStat.TypeSearchClickItem

import videoactions.AddToMyVideosAction
import videoevents.OpenSheetEvent
import com.vk.dratavan.ReadyState
import videoactions.OpenOwnerAction
import videoactions.SubscribeAction
import com.vk.dratavan.VideoAction
import videoevents.DownloadEvent

import app.clicktrack.ClickTracker

object VideoSearchStatsLogger {

    @JvmStatic
    fun logSearchAction(
        action: TypeSearchClickItem.Action,
        info: SearchStatsLoggingInfo
    ) {
        ClickTracker.track(info.buildClickItem(action))
    }

    @JvmStatic
    fun logVideoAction(
        tag: VideoAction,
        videoFile: VideoFile,
        info: SearchStatsLoggingInfo
    ) {
        // The video's trackCode must equal the info's track code; any mismatch returns early, so
        // only videos tied to this search are logged.
        if (videoFile.trackCode != info.getTrackCode()) {
            return
        }
        // Tags are compared with == against fixed objects, and the first matching branch decides
        // the action.
        val action = when {
            tag == DownloadEvent -> TypeSearchClickItem.Action.DOWNLOAD_OUT
            // The action follows the video's current flag. Liked gives UNLIKE_OUT, as already added
            // gives REMOVE_FROM_ME_OUT.
            tag == ReadyState -> {
                if (videoFile.isLiked) {
                    TypeSearchClickItem.Action.UNLIKE_OUT
                } else {
                    TypeSearchClickItem.Action.LIKE_OUT
                }
            }
            tag == OpenSheetEvent -> TypeSearchClickItem.Action.SHARE_OUT
            // This works like the like branch: a video already added logs REMOVE_FROM_ME_OUT,
            // otherwise ADD_TO_ME_OUT.
            tag == AddToMyVideosAction -> {
                if (videoFile.added) {
                    TypeSearchClickItem.Action.REMOVE_FROM_ME_OUT
                } else {
                    TypeSearchClickItem.Action.ADD_TO_ME_OUT
                }
            }
            tag == OpenOwnerAction -> TypeSearchClickItem.Action.OPEN_OWNER_OUT
            // The logged action is the opposite of the current subscription state, so a subscribed
            // owner gives UNSUBSCRIBE_OUT.
            tag == SubscribeAction -> {
                if (videoFile.isSubscribed()) {
                    TypeSearchClickItem.Action.UNSUBSCRIBE_OUT
                } else {
                    TypeSearchClickItem.Action.SUBSCRIBE_OUT
                }
            }
            else -> null
        }
        // Tags outside the mapped set give null and stop here without tracking.
        action ?: return
        logSearchAction(action, info)
    }

}
