package app.stickers.adapter

import com.vk.dto.stickers.StickerItem

/**
 * A sticker entry of the sticker pack screen's list, played as an animation where it has one.
 */
class AnimatedStickerAdapterItem(val sticker: StickerItem) : BaseAdapterItem
