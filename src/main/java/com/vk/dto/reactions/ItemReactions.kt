/*
 * Reaction summary for one item: per-reaction counts, a total count, a score, and the current
 * user's reaction id, or null when there is none. serializeTo and CREATOR share the order items,
 * count, score, nullable id.
 */
package com.vk.dto.reactions

import com.vk.core.serialize.Serializer
import com.vk.log.L
import java.util.ConcurrentModificationException

data class ItemReactions(
    val items: ArrayList<ItemReaction>,
    var count: Int,
    var score: Int,
    var userReactionId: Int?
) : Serializer.StreamParcelable {
    override fun serializeTo(s: Serializer) {
        s.writeList(items)
        s.writeInt(count)
        s.writeInt(score)
        s.writeNullableInt(userReactionId)
    }

    /**
     * If the list changes while it is being formatted, a ConcurrentModificationException leaves
     * "[]" without logging, and any other error is logged; the remaining fields are still printed.
     */
    override fun toString(): String {
        var itemsStr = "[]"
        try {
            itemsStr = items.toString()
        } catch (ex: ConcurrentModificationException) {
            // ignore
        } catch (ex: Throwable) {
            L.logException(ex)
        }
        return "ItemReactions(items=$itemsStr, count=$count, score=$score, userReactionId=$userReactionId)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ItemReactions> {
            // A missing list is read as an empty one, so items is never null.
            override fun createFromSerializer(s: Serializer) = ItemReactions(
                items = s.readArrayList(ItemReaction::class.java) ?: arrayListOf(),
                count = s.readInt(),
                score = s.readInt(),
                userReactionId = s.readNullableInt()
            )

            override fun newArray(size: Int): Array<ItemReactions?> = arrayOfNulls(size)
        }
    }
}
