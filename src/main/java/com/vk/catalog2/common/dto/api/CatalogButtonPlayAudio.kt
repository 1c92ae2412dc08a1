/*
 * Holds a catalog button that plays one audio, identified by block, audio number and owner, and
 * carries it through the Serializer stream. serializeTo writes the six fields in a fixed order and
 * CREATOR reads them back in that same order, so the two must change together.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

data class CatalogButtonPlayAudio(
    override val type: String,

    override val hintId: String?,

    val blockId: String,

    val audioId: Int,

    val ownerId: UserId,

    val consumeReason: String? = null,
) : CatalogButton() {
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(blockId)
        s.writeInt(audioId)
        s.writeParcelable(ownerId)
        s.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonPlayAudio> {
            // A null type or blockId comes back as an empty string, while a missing ownerId makes
            // the !! throw a NullPointerException.
            override fun createFromSerializer(s: Serializer) = CatalogButtonPlayAudio(
                type = s.readString().orEmpty(),
                hintId = s.readString(),
                blockId = s.readString().orEmpty(),
                audioId = s.readInt(),
                ownerId = s.readParcelable<UserId>(UserId::class.java.getClassLoader())!!,
                consumeReason = s.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonPlayAudio?>(size)
        }
    }
}
