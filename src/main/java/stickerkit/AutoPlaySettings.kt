package stickerkit

import com.vk.dto.stickers.StickerItem

/**
 * Tells the sticker long-tap panel, per sticker, whether its auto-send action is supported,
 * enabled and the primary one.
 */
interface AutoPlaySettings {
    fun isSupported(sticker: StickerItem): Boolean
    fun isEnabledFor(sticker: StickerItem): Boolean
    fun isPrimaryFor(sticker: StickerItem): Boolean
}
