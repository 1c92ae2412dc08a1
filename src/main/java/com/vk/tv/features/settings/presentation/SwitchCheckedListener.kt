/*
 * Checked callback for a switch: it writes the new value to the MutableState shared with the UI,
 * then passes the action built by createSwitchActionEntry to sendAction.
 */
package com.vk.tv.features.settings.presentation

import androidx.compose.runtime.MutableState
import tvsettings.TvSettingItem

private class SwitchCheckedListener(
    private val sendAction: (TvSettingsAction) -> Unit,
    private val tvSettingItem: TvSettingItem,
    private val isChecked: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {

        // Here too, this. reaches the field past the same-named parameter.
        this.isChecked.value = isChecked

        sendAction.invoke(
            createSwitchActionEntry(
                tvSettingItem = tvSettingItem,
                isChecked = isChecked
            )
        )
    }

}
