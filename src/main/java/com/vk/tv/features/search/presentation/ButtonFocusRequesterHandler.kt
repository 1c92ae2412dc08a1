/*
 * Focus listener that records the button's requester in the shared current-requester state
 * whenever the button area holds focus.
 */
package com.vk.tv.features.search.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState

internal class ButtonFocusRequesterHandler(
    private val buttonFocusRequester: FocusRequester,
    private val currentFocusRequesterDelegate: MutableState<FocusRequester>,
) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) {
        onFocusStateChanged(state)
    }

    private fun onFocusStateChanged(state: FocusState) {
        // hasFocus also holds when a child of the button is focused. Losing focus writes nothing,
        // so the last recorded area stays current.
        if (state.hasFocus) {
            currentFocusRequesterDelegate.value = buttonFocusRequester
        }
    }
}
