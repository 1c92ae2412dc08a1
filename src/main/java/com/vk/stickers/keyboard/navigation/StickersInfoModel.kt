/*
 * Value holding the regular, prirozo and UGC pack lists plus flags for recent, favorites, optional
 * tabs and resetting the last selected pack.
 */
package com.vk.stickers.keyboard.navigation

import app.norrolia.NorroLiaPackModel
import com.vk.dto.stickers.StickerStockItem

internal data class StickersInfoModel(
    val stickers: List<StickerStockItem>,
    val prirozoStickers: List<StickerStockItem>,
    val ugcStickers: List<NorroLiaPackModel>,
    val hasRecent: Boolean,
    val hasFavorites: Boolean,
    val isUgcTabVisible: Boolean,
    val showCreatePrirozoTab: Boolean,
    val showCreateUgc: Boolean,
    val resetLastSelectedPack: Boolean
)
