/*
 * Moves focus to the first content row of search results unless the content state is NotFound or
 * the result does not ask for content focus.
 */
package com.vk.tv.features.search.main.presentation.searchview

import com.vk.tv.features.search.main.presentation.SearchContent
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import search.SearchResult

internal class ContentFocusRequest(
    private val content: SearchContent.ContentState,
    private val result: SearchResult.Data,
    private val focusMap: FocusRequesterLookup,
) {
    operator fun invoke() {
        // Only the NotFound state blocks focus here; every other content state passes this check.
        val isErrorOrNotFound = content is SearchContent.ContentState.NotFound
        if (!isErrorOrNotFound && result.shouldFocusContent()) {
            // If no requester is registered for row 1, the safe call makes this a no-op.
            focusMap
                .requesterFor(SearchFocusKeys.contentRow(1))
                ?.requestFocus()
        }
    }
}
