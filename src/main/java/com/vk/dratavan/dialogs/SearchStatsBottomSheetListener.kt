/*
 * Turns the option a user picks in a video bottom sheet into a search click action and passes it,
 * with the search context given at construction, to VideoSearchStatsLogger.logSearchAction.
 * Options with no mapping are dropped without logging.
 */
package com.vk.dratavan.dialogs

import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.dratavan.bottomsheet.VideoBottomSheetListener
import com.vk.dratavan.bottomsheet.VideoBottomSheetOptions
import com.vk.stat.scheme.MobileOfficialAppsSearchStat.TypeSearchClickItem

class SearchStatsBottomSheetListener(
    private val searchStatsInfo: SearchStatsLoggingInfo
) : VideoBottomSheetListener {

    override fun onOptionSelected(option: VideoBottomSheetOptions) {
        // Each listed option maps to a matching _OUT action; GO_TO_ARTIST is the one renamed, to
        // OPEN_OWNER_OUT, and the else branch gives null for every other option.
        val action = when (option) {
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
        }
        // A null action means the option is not tracked, so the method returns before anything
        // reaches the logger.
        action ?: return
        VideoSearchStatsLogger.logSearchAction(action, searchStatsInfo)
    }

}
