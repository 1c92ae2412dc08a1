package com.vk.dto.stickers

/**
 * A sticker as the sticker lists, long-tap preview and keyboard hold it.
 */
interface StickerListItem
