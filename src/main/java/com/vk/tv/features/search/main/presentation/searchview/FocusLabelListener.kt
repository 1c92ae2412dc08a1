/*
 * Stores FocusTargets.suggestionsFocus in the shared focus key whenever the suggestions label or
 * one of its descendants holds focus.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

/** Focus listener for suggestions label */
class FocusLabelListener(
    private val focusKey: MutableState<FocusKey?>
) : (FocusState) -> Unit {
    
    override fun invoke(state: FocusState) {
        onFocusChanged(state)
    }
    
    fun onFocusChanged(state: FocusState) {
        // Losing focus writes nothing, so the key still names suggestionsFocus until another
        // listener overwrites it.
        if (state.hasFocus) focusKey.value = FocusTargets.suggestionsFocus
    }
}
