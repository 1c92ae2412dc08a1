package com.vk.dto.stickers

/**
 * A sticker as the sticker lists, long-tap preview and keyboard hold it.
 */
interface StickerListItem {
    /** The id of the pack the sticker is from; 0 when it is from none. */
    val stockItemId: Int
        get() = 0

    /** A messenger sticker, played by its own animation view rather than shown as an image. */
    val isImSticker: Boolean
        get() = false

    val hasPopupAnimation: Boolean
        get() = false
}
