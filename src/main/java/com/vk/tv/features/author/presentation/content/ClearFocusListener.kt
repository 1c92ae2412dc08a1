/*
 * Clears the remembered content block once focus enters the component this listener is attached
 * to, so FocusTargetResolver stops steering focus back to that block.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

class ClearFocusListener(
    private val currentBlock: MutableState<FocusKey?>,
) : Function1<FocusState, Unit> {

    override fun invoke(focusState: FocusState) {
        clearCurrentBlock(focusState = focusState)
    }

    private fun clearCurrentBlock(focusState: FocusState) {
        // hasFocus is also true when a child holds focus, so focus on any nested item clears the
        // block; losing focus leaves it unchanged.
        if (focusState.hasFocus) {
            currentBlock.value = null
        }
    }
}
