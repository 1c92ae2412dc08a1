/*
 * Suspend effect body launched from the suggestions slot. It reads the suggestions state and the
 * shared current-requester state once per launch and may hand focus to the keyboard.
 */
package com.vk.tv.features.search.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.domain.model.suggestion.TvSuggestion
import kotlinx.coroutines.CoroutineScope

internal class SuggestionsFocusEffect(
    private val suggestionsFocusRequester: FocusRequester,
    private val keyboardFocusRequester: FocusRequester,
    private val suggestionsDelegate: State<List<TvSuggestion>>,
    private val currentFocusRequesterDelegate: MutableState<FocusRequester>,
) : suspend (CoroutineScope) -> Unit {

    // Moves focus back to the keyboard once the focused suggestion list becomes empty.
    override suspend fun invoke(scope: CoroutineScope) {
        // Both conditions must hold. A non-empty list, or a current requester pointing elsewhere
        // such as the button, leaves focus alone.
        if (
            suggestionsDelegate.value.isEmpty() &&
            currentFocusRequesterDelegate.value == suggestionsFocusRequester
        ) {
            // The shared state is updated before requestFocus, so the call reads back the keyboard
            // requester, and a later Restore also returns to the keyboard.
            currentFocusRequesterDelegate.value = keyboardFocusRequester
            currentFocusRequesterDelegate.value.requestFocus()
        }
    }
}
