package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

class FocusChangeLambda(
    private val focusKeyState: MutableState<FocusKey?>,
    private val focusKey: FocusKey,
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        onFocusChanged(it)
    }

    /**
     * Writes focusKey only when it.isFocused is true; a false result leaves the stored key as it is.
     */
    fun onFocusChanged(it: FocusState) {
        if (it.isFocused) {
            focusKeyState.value = focusKey
        }
    }
}
