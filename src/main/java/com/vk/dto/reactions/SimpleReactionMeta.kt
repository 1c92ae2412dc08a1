/*
 * A concrete ReactionMeta that writes id, title, asset and score in the order both its own CREATOR
 * and ReactionMeta's CREATOR read them. As a data class, its equality covers all four fields.
 */
package com.vk.dto.reactions

import com.vk.core.serialize.Serializer

data class SimpleReactionMeta(
    override val id: Int,
    override val title: String?,
    override val asset: ReactionAsset?,
    override val score: Int
) : ReactionMeta(id, title, asset, score), Serializer.StreamParcelable {

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeString(title)
        s.writeStreamParcelable(asset)
        s.writeInt(score)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<SimpleReactionMeta> {
            // Matches ReactionMeta's CREATOR line for line, so a change to the stream layout must
            // be made in both.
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
