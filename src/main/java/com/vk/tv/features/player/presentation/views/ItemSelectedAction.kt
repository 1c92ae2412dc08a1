/*
 * Callback that wraps the captured settings item in SettingsItemSelected and passes it to
 * onAction. Each call sends a new action for the same item, exactly as ItemConfirmedAction does.
 */
package com.vk.tv.features.player.presentation.views

import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.SettingsItemSelected
import com.vk.tv.features.player.presentation.PlayerControls.Settings.SettingsItem

internal class ItemSelectedAction(
    private val onAction: (PlayerAction) -> Unit,
    private val item: SettingsItem
) : Function0<Unit> {
    override fun invoke() {
        onAction(SettingsItemSelected(item))
    }
}
