package com.vk.tv.features.search.main.presentation

import com.vk.tv.features.search.main.presentation.searchview.FocusTargets
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

internal class ClearButtonClickHandler(
    private val focusMap: FocusRequesterLookup,
    private val onAction: (SearchIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }

    fun onClick() {
        // Focus goes to the keyboard first; a missing requester is skipped, and Clear still fires.
        focusMap.findRequester(FocusTargets.keyboardFocus)?.requestFocus()
        onAction(SearchIntent.Clear)
    }
}
