/*
 * Scrolls and refocuses the search screen when a ready result has loaded but has not yet been
 * focused.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.MutableState
import com.vk.tv.presentation.common.compose.components.TvScreens
import com.vk.tv.utils.requestFocusOnScreen
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import search.SearchResult

internal class ScrollPositionUpdate(
    private val result: SearchResult,
    private val scrollPosition: MutableState<TvSearchView.ScrollPosition>,
    private val map: FocusRequesterLookup,
) {
    suspend operator fun invoke() {
        // An unchecked cast: any result that is not SearchResult.Ready throws ClassCastException.
        val readyResult = result as SearchResult.Ready
        // Skipping already focused results keeps a repeated call from taking focus back again.
        if (readyResult.isLoaded() && !readyResult.isFocused()) {
            // The position is only ever set to SecondLine here, never reset to another value.
            if (readyResult.isSecondLine()) {
                scrollPosition.value = TvSearchView.ScrollPosition.SecondLine
            }

            map
                .requesterFor(SearchFocusKeys.resultFocus())
                ?.requestFocusOnScreen(TvScreens.TV_SEARCH_SCREEN)
        }
    }
}
