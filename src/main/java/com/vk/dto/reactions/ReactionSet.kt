/*
 * A set of reaction metas under a string id, written as id then list and read back in that order.
 */
package com.vk.dto.reactions

import com.vk.core.serialize.Serializer

class ReactionSet(
    val id: String,
    val items: ArrayList<ReactionMeta>
) : Serializer.StreamParcelable {

    override fun serializeTo(s: Serializer) {
        s.writeString(id)
        s.writeList(items)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ReactionSet> {
            // A missing id or list comes back as an empty value, not null.
            override fun createFromSerializer(s: Serializer) = ReactionSet(
                id = s.readString() ?: "",
                items = s.readArrayList(ReactionMeta::class.java) ?: arrayListOf()
            )

            override fun newArray(size: Int): Array<ReactionSet?> = arrayOfNulls(size)
        }
    }
}
