/*
 * Holds a user's id, genitive first name, avatar, character id and a collection of pack ids, and
 * decides whether a sticker or stock item can be offered as a gift to that user. Fields go through
 * the Serializer stream in a fixed order that CREATOR reads back.
 */
package com.vk.stickers

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerStockItem
import stickerscore.StickersController

data class ContextUser(
    val id: UserId,
    val firstNameGen: String,
    val avatarUrl: String?,
    var availablePacksForGift: Collection<Int>?,
    val characterId: String?
) : Serializer.StreamParcelableAdapter() {

    fun isStickerAvailable(sticker: StickerItem) = isStickerIdAvailable(sticker.id)

    /**
     * Finds the sticker's pack through the stickers repository. Returns false for a null
     * collection, an unknown pack or a non-giftable pack, and true only when the pack id is absent
     * from the collection: pack 7 with collection [3, 5] gives true.
     */
    fun isStickerIdAvailable(stickerId: Int): Boolean {
        val availablePacksForGift = availablePacksForGift ?: return false
        // Looks up the pack that contains the sticker
        val stickerItem = StickersController.getStickersRepository().getPackByStickerId(stickerId) ?: return false
        if (!stickerItem.isGiftable()) {
            return false
        }
        return stickerItem.id !in availablePacksForGift
    }

    /**
     * Same rule as isStickerIdAvailable, but for an item already in hand, so there is no
     * repository lookup.
     */
    fun isStockItemAvailable(stickerStockItem: StickerStockItem): Boolean {
        if (!stickerStockItem.isGiftable()) {
            return false
        }
        val availablePacksForGift = availablePacksForGift ?: return false
        return stickerStockItem.id !in availablePacksForGift
    }

    /**
     * Write order must match the reads in createFromSerializer; a null pack collection is written
     * as a null list.
     */
    override fun serializeTo(s: Serializer) {
        s.writeParcelable(id)
        s.writeString(firstNameGen)
        s.writeString(avatarUrl)
        s.writeIntList(availablePacksForGift?.toList())
        s.writeString(characterId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ContextUser> {
            // Id and first name are force-unwrapped, so a stream missing them throws; packs come
            // back as a List whatever Collection was written.
            override fun createFromSerializer(s: Serializer) = ContextUser(
                s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                s.readString()!!,
                s.readString(),
                s.readIntList()?.toList(),
                s.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ContextUser>(size)
        }
    }
}
