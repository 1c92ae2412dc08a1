/*
 * Suspend effect body that reacts to a focus request. Capture sends focus to the keyboard, and
 * Restore sends it to whichever requester the shared state last recorded.
 */
package com.vk.tv.features.search.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.features.search.presentation.model.TvFocusAction
import com.vk.tv.features.search.presentation.model.TvFocusRequest

internal class FocusRestoreEffect(
    private val keyboardFocusRequester: FocusRequester,
    private val currentFocusRequesterDelegate: MutableState<FocusRequester>,
) : suspend (TvFocusRequest?) -> Unit {

    override suspend fun invoke(event: TvFocusRequest?) {
        // A null request means nothing is pending, so focus is left where it is.
        if (event == null) return

        when (event.action) {
            TvFocusAction.Capture -> {
                keyboardFocusRequester.requestFocus()
            }

            // Restore depends on the focus-changed handlers having stored the last focused area.
            // Action values without a branch here fall through to the no-op case.
            TvFocusAction.Restore -> {
                currentFocusRequesterDelegate.value.requestFocus()
            }

            else -> Unit
        }
    }
}
