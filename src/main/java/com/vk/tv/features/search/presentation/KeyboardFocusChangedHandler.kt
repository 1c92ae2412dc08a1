/*
 * Focus listener that records the keyboard requester in the shared current-requester state
 * whenever the keyboard area holds focus, so a later Restore returns there.
 */
package com.vk.tv.features.search.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState

internal class KeyboardFocusChangedHandler(
    private val keyboardFocusRequester: FocusRequester,
    private val currentFocusRequesterDelegate: MutableState<FocusRequester>,
) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) {
        onKeyboardFocusChanged(state)
    }

    private fun onKeyboardFocusChanged(state: FocusState) {
        // Losing focus writes nothing, so the stored requester stays on the last area that had
        // focus.
        if (state.hasFocus) {
            currentFocusRequesterDelegate.value = keyboardFocusRequester
        }
    }
}
