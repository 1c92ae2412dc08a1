package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.z_2
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

internal class FocusChangeHandler(
    private val focusKeyState: MutableState<FocusKey?>,
    private val focusKey: FocusKey,
) : (z_2) -> Unit {

    override fun invoke(focusState: z_2) = onFocusChanged(focusState)

    /**
     * Records this item's key as the focused one only when focusState.b() holds. Otherwise the
     * shared state keeps its previous key.
     */
    fun onFocusChanged(focusState: z_2) {
        if (focusState.b()) {
            focusKeyState.value = focusKey
        }
    }
}
