/*
 * Snapshot of the settings screen, with Main as its only variant.
 */
package com.vk.tv.features.settings.presentation

import app.contracts.State
import kotlinx.collections.immutable.PersistentList
import tvsettings.TvSettingItem
import tvsettings.TvSettingsStorage

sealed interface SettingsState : State {

    /**
     * autoplayEnabled defaults to the stored value each time Main is built without it, while copy
     * keeps the existing value.
     */
    data class Main(
        val settingList: PersistentList<TvSettingItem>,
        val focus: SettingsFocusTarget,
        val currentItem: TvSettingItem,
        val newSwitchEnabled: Boolean,
        val autoplayEnabled: Boolean = TvSettingsStorage.autoplayEnabled(),
        val showSnackBar: Boolean = false,
    ):SettingsState

}
