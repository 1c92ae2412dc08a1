package com.vk.dto.stickers

/**
 * A sticker pack as a whole, known by its pack id.
 */
interface StickerPackItem {
    fun packId(): Long
}
