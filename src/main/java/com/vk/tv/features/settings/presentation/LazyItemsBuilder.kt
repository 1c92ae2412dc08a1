/*
 * Fills a lazy list with one settings row per entry of the main state, and each row sends its
 * actions to the settings feature.
 */
package com.vk.tv.features.settings.presentation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember

class LazyItemsBuilder(
    private val mainState: SettingsState.Main?,
    private val settingsFeature: SettingsFeature
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        buildItems(lazyListScope)
    }

    fun buildItems(lazyListScope: LazyListScope) {
        // When there is no main state, no items are added.
        mainState?.let {
            val settingList = mainState.settingList
            // Items with equal hash codes get the same key.
            lazyListScope.items(settingList, key = { it.hashCode() },) { item ->
                val sendAction = remember(settingsFeature) {
                    ActionSender(settingsFeature)
                }
                SettingsItem(item, sendAction, mainState.newSwitchEnabled)
            }
        }
    }



}
