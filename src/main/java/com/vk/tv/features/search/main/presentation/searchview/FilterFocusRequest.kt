/*
 * Focuses the first filter block, but only when at least one filter is present and the search
 * result asks for filter focus.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.State
import com.vk.tv.domain.model.media.TvMedia
import focus.FocusBlockKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import search.SearchResult

internal class FilterFocusRequest(
    private val filters: State<List<TvMedia>>,
    private val result: SearchResult.Data,
    private val focusMap: FocusRequesterLookup,
    private val focusKeys: List<FocusBlockKey>,
) {
    operator fun invoke() {
        // The State is read at call time, so the current filter list decides, not the list at
        // construction.
        val isFiltersAvailable = filters.value.isNotEmpty()

        if (isFiltersAvailable && result.shouldFocusFilters()) {
            // An empty focusKeys list throws IndexOutOfBoundsException here; a missing requester
            // just skips the focus request.
            focusMap.findRequester(focusKeys[0])?.requestFocus()
        }
    }
}
