/*
 * When its own node gets focus, writes FocusTargets.fullScreenExitFocus into the shared focus key
 * and clears the full-screen grid flag.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

/** Focus listener to exit full screen grid */
class FullScreenFocusListener(
    private val focusKey: MutableState<FocusKey?>,
    private val isFullScreenGrid: MutableState<Boolean>
) : (FocusState) -> Unit {
    
    override fun invoke(state: FocusState) {
        onFocusChanged(state)
    }
    
    fun onFocusChanged(state: FocusState) {
        // isFocused is checked rather than hasFocus, so only direct focus on this node counts.
        // Focus on a descendant leaves both states untouched.
        if (state.isFocused) {
            focusKey.value = FocusTargets.fullScreenExitFocus
            isFullScreenGrid.value = false
        }
    }
}
