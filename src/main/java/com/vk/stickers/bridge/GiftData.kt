/*
 * Carries the user ids a sticker gift is meant for and a flag saying whether their availability
 * must be checked, streamed through Serializer.
 */
package com.vk.stickers.bridge

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

data class GiftData(
    val giftUserIds: Collection<UserId>?,
    val needToCheckAvailability: Boolean
) : Serializer.StreamParcelableAdapter() {

    /**
     * The id list goes first, then the flag; CREATOR reads them in this same order.
     */
    override fun serializeTo(s: Serializer) {
        s.writeParcelableList(giftUserIds?.toList())
        s.writeBoolean(needToCheckAvailability)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<GiftData> {
            override fun createFromSerializer(s: Serializer) = GiftData(
                s.readParcelableList(UserId::class.java.classLoader),
                s.readBoolean()
            )

            override fun newArray(size: Int) = arrayOfNulls<GiftData>(size)
        }

        /**
         * Shared value with no recipients and the check turned off.
         */
        val EMPTY = GiftData(null, false)
    }
}
