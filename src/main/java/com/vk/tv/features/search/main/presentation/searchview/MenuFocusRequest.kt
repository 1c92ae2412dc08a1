/*
 * Requests focus on the restriction side-sheet block, doing nothing when that key has no
 * registered requester.
 */
package com.vk.tv.features.search.main.presentation.searchview

import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

internal class MenuFocusRequest(
    private val focusMap: FocusRequesterLookup,
) {
    operator fun invoke() {
        focusMap
            .findRequester(SearchFocusKeys.restrictionSideSheet())
            ?.requestFocus()
    }
}
