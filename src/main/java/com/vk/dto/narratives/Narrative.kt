package com.vk.dto.narratives

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

/**
 * A story highlight shared in a message: its owner and its cover (none when it has no cover).
 */
data class Narrative(
    val ownerId: UserId,
    val cover: HighlightCover?,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeParcelable(ownerId)
        s.writeStreamParcelable(cover)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<Narrative> = object : Serializer.Creator<Narrative> {
            override fun createFromSerializer(s: Serializer): Narrative = Narrative(
                s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                s.readStreamParcelable<HighlightCover>(HighlightCover::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<Narrative?> = arrayOfNulls(size)
        }
    }
}
