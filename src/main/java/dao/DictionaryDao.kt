package dao

import stickers.entity.DictionaryItemEntity

/** The stored keyword dictionary of StickersDatabase. */
interface DictionaryDao {
    fun getItems(): List<DictionaryItemEntity>

    /** Replaces the stored dictionary. */
    fun setActions(items: List<DictionaryItemEntity>)
}
