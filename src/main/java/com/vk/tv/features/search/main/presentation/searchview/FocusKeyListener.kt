/*
 * Records FocusTargets.historyFocus in the shared focus key whenever the observed history element
 * or one of its descendants holds focus.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

/** Focus listener for history item */
class FocusKeyListener(
    private val focusKey: MutableState<FocusKey?>
) : (FocusState) -> Unit {
    
    override fun invoke(state: FocusState) {
        onFocusChanged(state)
    }
    
    fun onFocusChanged(state: FocusState) {
        // The key is never cleared on blur. It keeps this value until another listener writes a
        // different target.
        if (state.hasFocus) focusKey.value = FocusTargets.historyFocus
    }
}
