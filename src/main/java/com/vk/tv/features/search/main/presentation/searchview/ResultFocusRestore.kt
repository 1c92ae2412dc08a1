/*
 * Restores focus after search results change. It uses one direct requester when the layout is
 * compact and row focus should return to row 1. In every other case it hands the work to the
 * view's own focus restore.
 */
package com.vk.tv.features.search.main.presentation.searchview

import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.presentation.common.compose.components.TvScreens
import com.vk.tv.utils.requestFocusOnScreen
import focus.FocusBlockKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import search.SearchResult

internal class ResultFocusRestore(
    private val result: SearchResult.Data,
    private val view: TvSearchView,
    private val index: Int,
    private val focusMap: FocusRequesterLookup,
    private val focusRequester: FocusBlockKey,
    private val focusKeys: List<FocusBlockKey>,
) {
    suspend operator fun invoke() {
        // Compact means content focus is wanted and the menu is COLLAPSED; an expanded menu or no
        // content focus gives false.
        val isCompact = result.shouldFocusContent() && view.menuVisibleState() == TvMenuVisibleState.COLLAPSED
        // For example, with a COLLAPSED menu, row restore requested and index 1, focus goes
        // straight to focusRequester; with index 2 the else branch runs.
        if (isCompact && result.shouldRestoreRowFocus() && index == 1) {
            focusMap
                .requesterFor(focusRequester)
                ?.requestFocusOnScreen(TvScreens.TV_SEARCH_SCREEN)
        } else {
            // The computed isCompact is passed on, so the view's restore uses the same layout
            // decision.
            view.restoreFocus(
                focusMap = focusMap,
                focusKeys = focusKeys,
                isCompactScreen = isCompact,
            )
        }
    }
}
