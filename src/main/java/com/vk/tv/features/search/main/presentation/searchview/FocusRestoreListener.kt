/*
 * When its node becomes focused, stores FocusTargets.restoreFocus in the shared focus key and
 * switches the full-screen grid flag off. Both writes happen together, so the key and the flag
 * change in the same callback.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

/** Focus listener that remembers its focus target and leaves the full screen grid */
class FocusRestoreListener(
    private val focusKey: MutableState<FocusKey?>,
    private val isFullScreenGrid: MutableState<Boolean>
) : (FocusState) -> Unit {
    
    override fun invoke(state: FocusState) {
        onFocusChanged(state)
    }
    
    fun onFocusChanged(state: FocusState) {
        // isFocused is true only when this node itself holds focus, unlike hasFocus. Focus landing
        // on a child therefore does not trigger this branch.
        if (state.isFocused) {
            focusKey.value = FocusTargets.restoreFocus
            // Writing false undoes the true that FullScreenGridFocusListener sets.
            isFullScreenGrid.value = false
        }
    }
}
