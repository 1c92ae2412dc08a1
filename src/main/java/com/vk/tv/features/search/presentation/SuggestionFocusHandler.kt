/*
 * Wraps an action sink so that selecting a suggestion first moves focus one step right and then
 * forwards the action unchanged.
 */
package com.vk.tv.features.search.presentation

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class SuggestionFocusHandler(
    private val focusManager: FocusManager,
    private val onAction: (SearchAction) -> Unit,
) : (SearchAction) -> Unit {

    override fun invoke(action: SearchAction) {
        onSuggestionSelected(action)
    }

    private fun onSuggestionSelected(action: SearchAction) {
        // The Boolean result of moveFocus is ignored, so the action is sent whether or not focus
        // actually moved.
        focusManager.moveFocus(FocusDirection.Right)
        onAction(action)
    }
}
