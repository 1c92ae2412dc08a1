/*
 * Stops horizontal focus moves and leaves every other direction to the default focus search.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

@OptIn(ExperimentalComposeUiApi::class)
object FocusExitFilter : (FocusDirection) -> FocusRequester {
    override fun invoke(focusDirection: FocusDirection): FocusRequester = when {
        // Cancel stops the move outright, while Default lets the framework pick the next target.
        focusDirection == FocusDirection.Left || focusDirection == FocusDirection.Right -> FocusRequester.Cancel
        else -> FocusRequester.Default
    }
}
