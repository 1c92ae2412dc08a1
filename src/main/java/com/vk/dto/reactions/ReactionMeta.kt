/*
 * Sealed base for reaction metadata that holds id, title, asset and score, and leaves serializeTo
 * to subclasses. Its CREATOR reads id, title, asset, score in that order.
 */
package com.vk.dto.reactions

import com.vk.core.serialize.Serializer

sealed class ReactionMeta(
    open val id: Int,
    open val title: String?,
    open val asset: ReactionAsset?,
    open val score: Int
) : Serializer.StreamParcelable {

    companion object {
        // Every serialized reaction is read back as a SimpleReactionMeta.
        @JvmField
        val CREATOR = object : Serializer.Creator<SimpleReactionMeta> {
            override fun createFromSerializer(s: Serializer) = SimpleReactionMeta(
                id = s.readInt(),
                title = s.readString(),
                asset = s.readStreamParcelable(ReactionAsset::class.java.classLoader),
                score = s.readInt()
            )

            override fun newArray(size: Int): Array<SimpleReactionMeta?> = arrayOfNulls(size)
        }
    }
}
