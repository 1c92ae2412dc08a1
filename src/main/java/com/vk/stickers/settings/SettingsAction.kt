/*
 * Lists the intents the sticker settings screen sends to its feature as Event2 values. Steps
 * without data are singletons, and pack actions carry their StickerStockItem.
 */
package com.vk.stickers.settings

import app.contracts.Event2
import com.vk.dto.stickers.StickerStockItem

/** What the sticker settings screen asks of its feature. */
internal sealed class SettingsAction : Event2 {
    object Init : SettingsAction()
    object Resume : SettingsAction()
    object Refresh : SettingsAction()
    object Close : SettingsAction()
    object Dismiss : SettingsAction()
    object OpenStore : SettingsAction()
    object Sync : SettingsAction()
    data class OpenPack(val pack: StickerStockItem) : SettingsAction()
    /**
     * SettingsView sends this on a click on a pack row, and ShowPackInfo on a long click.
     */
    data class PackTap(val pack: StickerStockItem) : SettingsAction()
    data class RemovePack(val pack: StickerStockItem) : SettingsAction()
    data class AddPack(val pack: StickerStockItem) : SettingsAction()
    /**
     * Holds two Int indices, from and to.
     */
    data class MovePack(val from: Int, val to: Int) : SettingsAction()
    data class ShowPackInfo(val pack: StickerStockItem) : SettingsAction()
    /**
     * prirozoId is nullable, so the menu can be asked for without an id.
     */
    data class PrirozoMenu(val isVisible: Boolean, val prirozoId: Int?) : SettingsAction()
}
