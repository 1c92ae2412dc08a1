/*
 * Row model for one suggested sticker together with the optional user it would be gifted to.
 * Equality decides whether a row counts as unchanged. It compares the sticker id, the context user
 * and several stock item fields, while the hash and item id use only the sticker id.
 */
package com.vk.stickers.longtap.suggested

import com.vk.dto.stickers.StickerStockItemWithStickerId
import com.vk.stickers.ContextUser
import recycler.ItemModel

class SuggestedStickerItem(
    val sticker: StickerStockItemWithStickerId,
    val contextUser: ContextUser?,
) : ItemModel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass never equals an instance of this
        // class.
        if (javaClass != other?.javaClass) return false

        other as SuggestedStickerItem

        if (sticker.id != other.sticker.id) return false
        if (contextUser != other.contextUser) return false
        // These stock item fields are compared one by one in addition to the stock item's own
        // equals, so a change to the count, description, version or preview URLs makes two items
        // unequal.
        if (
            sticker.stockItem != other.sticker.stockItem ||
            sticker.stockItem.stickersCount != other.sticker.stockItem.stickersCount ||
            sticker.stockItem.description != other.sticker.stockItem.description ||
            sticker.stockItem.version != other.sticker.stockItem.version ||
            sticker.stockItem.previewUrls != other.sticker.stockItem.previewUrls
        ) return false

        return true
    }

    override fun hashCode(): Int {
        // Using only the id keeps the hash consistent with equals, since equal items always share
        // a sticker id.
        return sticker.id
    }

    override fun getItemId(): Int {
        return sticker.id
    }

    override fun toString(): String {
        return "SuggestedStickerItem(sticker=$sticker, contextUser=$contextUser)"
    }
}
