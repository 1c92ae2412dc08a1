package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

object FocusExitFilter : (FocusDirection) -> FocusRequester {
    override fun invoke(focusDirection: FocusDirection): FocusRequester = when {
        // Cancel stops focus leaving in these two directions; every other direction uses the
        // default search.
        focusDirection == FocusDirection.d() || focusDirection == FocusDirection.g() -> FocusRequester.Cancel
        else -> FocusRequester.Default
    }
}
