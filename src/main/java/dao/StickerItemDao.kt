package dao

import stickers.entity.StickerEntity

/** The stored stickers of StickersDatabase. */
interface StickerItemDao {
    fun getAll(): List<StickerEntity>

    /** The stickers the user may send. */
    fun getActive(): List<StickerEntity>

    fun setItems(items: List<StickerEntity>)
}
