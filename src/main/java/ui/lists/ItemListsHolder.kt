/*
 * Holds sticker items and headers; only the items have a setter.
 */
package ui.lists

import stickers.entity.StickerEntity

interface ItemListsHolder {
    val items: List<StickerEntity>
    val headers: List<StickerEntity>
    fun setItems(value: List<StickerEntity>)
}
