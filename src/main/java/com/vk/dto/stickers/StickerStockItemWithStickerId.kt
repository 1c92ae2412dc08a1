/*
 * Pairs a sticker pack with one sticker id, orders instances by that id and looks up the sticker
 * in the pack lazily. The id is serialized before the pack, and the CREATOR reads them back in the
 * same order.
 */
package com.vk.dto.stickers

import com.vk.core.serialize.Serializer

data class StickerStockItemWithStickerId(val pack: StickerStockItem, val id: Int) : Serializer.StreamParcelableAdapter(), Comparable<StickerStockItemWithStickerId> {
    /**
     * Computed on first access and then cached; first throws NoSuchElementException if the pack
     * holds no sticker with this id.
     */
    private val lazyItem: Lazy<StickerItem> = lazy { pack.getStickers().first { it.id == id } }

    fun getStickerItem() = lazyItem.value

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeStreamParcelable(pack)
    }

    /**
     * Compares by id only, so entries from different packs that share an id compare as equal.
     */
    override fun compareTo(other: StickerStockItemWithStickerId): Int {
        return this.id.compareTo(other.id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<StickerStockItemWithStickerId> {
            override fun createFromSerializer(serializer: Serializer): StickerStockItemWithStickerId {
                return StickerStockItemWithStickerId(id = serializer.readInt(),
                        pack = serializer.readStreamParcelable<StickerStockItem>(StickerStockItem::class.java.classLoader)!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<StickerStockItemWithStickerId>(size)
        }
    }
}
