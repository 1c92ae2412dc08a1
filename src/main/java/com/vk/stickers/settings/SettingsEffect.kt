/*
 * Lists the results the sticker settings feature feeds to SettingsReducer; each one maps to a
 * single state copy there.
 */
package com.vk.stickers.settings

import com.vk.dto.stickers.StickerStockItem
import o11.SettingsState

/** What the sticker settings feature reports to its reducer. */
internal sealed class SettingsEffect {
    object Started : SettingsEffect()
    data class StateLoaded(val state: SettingsState) : SettingsEffect()
    /**
     * The reducer removes by id, so every pack in main with this id goes.
     */
    data class PackRemoved(val pack: StickerStockItem) : SettingsEffect()
    data class PackAdded(val pack: StickerStockItem) : SettingsEffect()
    data class Loading(val isLoading: Boolean) : SettingsEffect()
    /**
     * Takes effect only once a state is loaded. show sets showPrivacyList and main replaces the
     * packs in use.
     */
    data class Updated(val show: Boolean, val main: List<StickerStockItem>) : SettingsEffect()
}
