/*
 * While the grid node or a descendant holds focus, stores FocusTargets.ownerSearchPreviewFocus as
 * the focus key and sets the full-screen grid flag to true.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

/** Focus listener for full screen grid */
class FullScreenGridFocusListener(
    private val focusKey: MutableState<FocusKey?>,
    private val isFullScreenGrid: MutableState<Boolean>
) : (FocusState) -> Unit {
    
    override fun invoke(state: FocusState) {
        onFocusChanged(state)
    }
    
    fun onFocusChanged(state: FocusState) {
        // Since hasFocus includes children, moving focus between grid cells keeps the flag true.
        // It is switched back to false only by the restore and exit listeners.
        if (state.hasFocus) {
            focusKey.value = FocusTargets.ownerSearchPreviewFocus
            isFullScreenGrid.value = true
        }
    }
}
