package com.vk.tv.features.settings.presentation

import tvsettings.TvSettingItem

/**
 * The action a settings switch sends for its row with the switch's new value.
 */
internal fun createSwitchActionEntry(
    tvSettingItem: TvSettingItem,
    isChecked: Boolean,
): TvSettingsAction =
    when (tvSettingItem) {
        TvSettingItem.Default -> TvSettingsAction.OnAutoplaySwitchClicked(isChecked)
    }
