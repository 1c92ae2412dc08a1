/*
 * Wraps an action sink so that each action first moves focus one step down and is then forwarded
 * unchanged.
 */
package com.vk.tv.features.search.presentation

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class FocusManagerActionHandler(
    private val focusManager: FocusManager,
    private val onAction: (SearchAction) -> Unit,
) : (SearchAction) -> Unit {

    override fun invoke(action: SearchAction) {
        onFocusAction(action)
    }

    private fun onFocusAction(action: SearchAction) {
        // The Boolean result of moveFocus is ignored, so the action is still forwarded when
        // nothing focusable lies below.
        focusManager.moveFocus(FocusDirection.Down)
        onAction(action)
    }
}
