/*
 * Requests focus on the block registered under the initial-focus key, if there is one.
 */
package com.vk.tv.features.search.main.presentation.searchview

import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

internal class InitialFocusRequest(
    private val focusMap: FocusRequesterLookup,
) {
    operator fun invoke() {
        focusMap.findRequester(SearchFocusKeys.initialFocus())?.requestFocus()
    }
}
