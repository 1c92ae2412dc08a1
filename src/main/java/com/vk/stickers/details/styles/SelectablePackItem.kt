package com.vk.stickers.details.styles

import com.vk.dto.stickers.StickerStockItem

/** A style of a sticker pack in the selector: whether it is the chosen one, owned, and seen. */
class SelectablePackItem(
    val pack: StickerStockItem,
    var selected: Boolean,
    val owned: Boolean,
    var viewed: Boolean = false,
)
