package com.vk.tv.features.player.presentation.components

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * Focus cannot leave the controls bar to the left or right, and the bar itself is not focusable.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal object FocusPropertiesSetup : (FocusProperties) -> Unit by {
    it.apply {
        // Left and right cannot move focus out of the bar; other directions use default search.
        exit = { exitFocusDirection ->
            when (exitFocusDirection) {
                FocusDirection.Left, FocusDirection.Right -> FocusRequester.Cancel
                else -> FocusRequester.Default
            }
        }
        // Only the child buttons take focus.
        canFocus = false
    }
}
