/*
 * Count for one reaction id, written to a Serializer as two ints, id then count, and read back by
 * CREATOR in that same order; only count can change.
 */
package com.vk.dto.reactions

import com.vk.core.serialize.Serializer

data class ItemReaction(
    val id: Int,
    var count: Int
) : Serializer.StreamParcelable {
    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ItemReaction> {
            override fun createFromSerializer(s: Serializer) = ItemReaction(
                id = s.readInt(),
                count = s.readInt()
            )

            override fun newArray(size: Int): Array<ItemReaction?> = arrayOfNulls(size)
        }
    }
}
