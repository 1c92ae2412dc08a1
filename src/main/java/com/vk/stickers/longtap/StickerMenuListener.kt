/*
 * Receives long-tap panel actions; each call gets the current sticker, except pack selection,
 * which gets its stockItemId.
 */
package com.vk.stickers.longtap

import com.vk.dto.stickers.StickerListItem

interface StickerMenuListener {
    fun onSendSticker(sticker: StickerListItem)
    fun onFavoriteClick(sticker: StickerListItem)
    fun onShareClick(sticker: StickerListItem)
    fun onPackSelected(packId: Int)
    fun onDismissRequested()
}
