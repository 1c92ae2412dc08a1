package dao

import stickers.entity.StickerPackEntity

/** The stored sticker packs of StickersDatabase. */
interface StickerPackDao {
    fun getPacks(): List<StickerPackEntity>

    /** Replaces the stored packs. */
    fun setDescriptors(packs: List<StickerPackEntity>)
}
