/*
 * Focus listener that records the suggestions requester in the shared current-requester state
 * whenever the suggestion list holds focus, so Restore and the empty-list effect can find it.
 */
package com.vk.tv.features.search.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState

internal class SuggestionsFocusChangedHandler(
    private val suggestionsFocusRequester: FocusRequester,
    private val currentFocusRequesterDelegate: MutableState<FocusRequester>,
) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) {
        onSuggestionsFocusChanged(state)
    }

    private fun onSuggestionsFocusChanged(state: FocusState) {
        // hasFocus is true when any suggestion inside the list is focused. Losing focus leaves the
        // stored requester unchanged.
        if (state.hasFocus) {
            currentFocusRequesterDelegate.value = suggestionsFocusRequester
        }
    }
}
