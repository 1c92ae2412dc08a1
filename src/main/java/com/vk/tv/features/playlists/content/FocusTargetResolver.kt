package com.vk.tv.features.playlists.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

@OptIn(ExperimentalComposeUiApi::class)
private class FocusTargetResolver(
    private val firstItemFocusRequester: FocusRequester,
    private val columnFocusRequester: FocusRequester,
    private val shouldFocusFirstElement: MutableState<Boolean>,
) : (FocusDirection) -> FocusRequester {
    override fun invoke(focusDirection: FocusDirection): FocusRequester {
        // Only the first entry goes straight to the first item.
        return if (shouldFocusFirstElement.value) {
            // Cleared before returning, so every later call takes the else branch.
            shouldFocusFirstElement.value = false
            firstItemFocusRequester
        } else {
            // After the first entry the result depends only on columnFocusRequester.restoreFocusedChild(); the
            // direction is never read.
            if (columnFocusRequester.restoreFocusedChild()) FocusRequester.Cancel else FocusRequester.Default
        }
    }
}
