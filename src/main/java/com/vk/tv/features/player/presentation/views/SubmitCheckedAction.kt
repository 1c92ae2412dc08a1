/*
 * Reports internalChecked as CheckedChanged. The value is read at invoke time, not at
 * construction, so if ToggleCheckedLambda flipped the same state first, the flipped value is sent.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.runtime.MutableState
import com.vk.tv.features.player.presentation.CheckedChanged
import com.vk.tv.features.player.presentation.PlayerAction

internal class SubmitCheckedAction(
    private val onAction: (PlayerAction) -> Unit,
    private val internalChecked: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        onAction(CheckedChanged(internalChecked.value))
    }
}
