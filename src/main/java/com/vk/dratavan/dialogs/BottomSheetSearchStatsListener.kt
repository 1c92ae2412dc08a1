/*
 * Turns an option chosen in a video bottom sheet into a search click action and hands it, with the
 * logging info given at construction, to SearchStatsLogger.logSearchClick.
 */
package com.vk.dratavan.dialogs

import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.dratavan.bottomsheet.VideoBottomSheetListener
import com.vk.dratavan.bottomsheet.VideoBottomSheetOptions
import com.vk.stat.scheme.MobileOfficialAppsSearchStat.TypeSearchClickItem

/**
 * The same statsInfo is sent with every click this listener logs.
 */
class BottomSheetSearchStatsListener(
    val statsInfo: SearchStatsLoggingInfo
) : VideoBottomSheetListener {
    override fun onOptionSelected(options: VideoBottomSheetOptions) {
        // Any option not mapped here makes the when yield null, so the method returns and nothing
        // is logged.
        val action = when (options) {
            VideoBottomSheetOptions.FAVE -> TypeSearchClickItem.Action.FAVE_OUT
            VideoBottomSheetOptions.UNFAVE -> TypeSearchClickItem.Action.UNFAVE_OUT
            VideoBottomSheetOptions.DOWNLOAD -> TypeSearchClickItem.Action.DOWNLOAD_OUT
            VideoBottomSheetOptions.ADD -> TypeSearchClickItem.Action.ADD_TO_ME_OUT
            VideoBottomSheetOptions.REMOVE -> TypeSearchClickItem.Action.REMOVE_FROM_ME_OUT
            VideoBottomSheetOptions.COPY_LINK -> TypeSearchClickItem.Action.COPY_LINK_OUT
            VideoBottomSheetOptions.SHARE -> TypeSearchClickItem.Action.SHARE_OUT
            VideoBottomSheetOptions.ADD_TO_PLAYLIST -> TypeSearchClickItem.Action.ADD_TO_PLAYLIST_OUT
            VideoBottomSheetOptions.GO_TO_ARTIST -> TypeSearchClickItem.Action.OPEN_OWNER_OUT
            else -> null
        } ?: return

        // Always non-null here; logSearchClick builds a click item from the action and info and
        // passes it to ClickTracker.
        SearchStatsLogger.logSearchClick(action, statsInfo)
    }
}
