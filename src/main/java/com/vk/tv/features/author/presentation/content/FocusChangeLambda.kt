package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.s0_2
import androidx.compose.ui.focus.z_2
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

class FocusChangeLambda(
    private val focusKeyState: s0_2<FocusKey?>,
    private val focusKey: FocusKey,
) : (z_2) -> Unit {
    override fun invoke(it: z_2) {
        onFocusChanged(it)
    }

    /**
     * Writes focusKey only when it.b() is true; a false result leaves the stored key as it is.
     */
    fun onFocusChanged(it: z_2) {
        if (it.b()) {
            focusKeyState.value = focusKey
        }
    }
}
