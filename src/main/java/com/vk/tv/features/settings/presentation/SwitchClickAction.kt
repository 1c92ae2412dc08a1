/*
 * Click handler that toggles a switch without being given a value: it flips the shared
 * MutableState, then sends the action built from the item and the flipped value.
 */
package com.vk.tv.features.settings.presentation

import androidx.compose.runtime.MutableState
import tvsettings.TvSettingItem

private class SwitchClickAction(
    private val sendAction: (TvSettingsAction) -> Unit,
    private val tvSettingItem: TvSettingItem,
    private val isChecked: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // For example, false becomes true, and the action below reads the state back, so it
        // carries true.
        isChecked.value = !isChecked.value

        sendAction.invoke(
            createSwitchActionEntry(
                tvSettingItem = tvSettingItem,
                isChecked = isChecked.value
            )
        )
    }

}
