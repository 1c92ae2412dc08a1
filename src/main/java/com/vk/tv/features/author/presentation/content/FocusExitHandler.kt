package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

class FocusExitHandler(
    private val currentBlock: MutableState<FocusKey?>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) = clearFocusOnExit(focusState)

    fun clearFocusOnExit(focusState: FocusState) {
        // currentBlock becomes null only when focusState.hasFocus holds. A null value sends
        // FocusRequesterSelector to the playlist requester.
        if (focusState.hasFocus) {
            currentBlock.value = null
        }
    }
}
