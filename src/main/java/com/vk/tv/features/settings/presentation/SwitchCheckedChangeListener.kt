/*
 * Callback given a switch's new checked state: it stores the value in the shared MutableState,
 * then sends the action createSwitchActionEntry builds from the item and that value.
 */
package com.vk.tv.features.settings.presentation

import androidx.compose.runtime.MutableState
import tvsettings.TvSettingItem

private class SwitchCheckedChangeListener(
    private val sendAction: (TvSettingsAction) -> Unit,
    private val tvSettingItem: TvSettingItem,
    private val isChecked: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {

        // The parameter shadows the field of the same name, so this. is needed to write the
        // MutableState.
        this.isChecked.value = isChecked

        sendAction(
            createSwitchActionEntry(
                tvSettingItem = tvSettingItem,
                isChecked = isChecked
            )
        )
    }

}
