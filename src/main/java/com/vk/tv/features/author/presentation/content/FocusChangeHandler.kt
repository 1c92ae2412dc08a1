package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

internal class FocusChangeHandler(
    private val focusKeyState: MutableState<FocusKey?>,
    private val focusKey: FocusKey,
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) = onFocusChanged(focusState)

    /**
     * Records this item's key as the focused one only when focusState.isFocused holds. Otherwise the
     * shared state keeps its previous key.
     */
    fun onFocusChanged(focusState: FocusState) {
        if (focusState.isFocused) {
            focusKeyState.value = focusKey
        }
    }
}
