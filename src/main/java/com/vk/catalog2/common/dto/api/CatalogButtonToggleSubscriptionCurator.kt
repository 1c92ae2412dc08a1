/*
 * Holds the fields of a catalog button that toggles following of a curator, and moves them into
 * and out of a Serializer stream. serializeTo writes five values in a fixed order, and CREATOR
 * reads them back in that same order. Reading goes by position, so both sides must change
 * together; a mismatch would shift every later value.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

data class CatalogButtonToggleSubscriptionCurator(
    override val type: String,
    override val hintId: String?,
    val curatorId: String,
    val isFollowed: Boolean,
    val consumeReason: String?
) : CatalogButton() {

    /**
     * The order here is type, hintId, curatorId, isFollowed, consumeReason, which is exactly the
     * sequence createFromSerializer expects.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(type)
        serializer.writeString(hintId)
        serializer.writeString(curatorId)
        serializer.writeBoolean(isFollowed)
        serializer.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonToggleSubscriptionCurator> =
            object : Serializer.Creator<CatalogButtonToggleSubscriptionCurator> {

                override fun createFromSerializer(serializer: Serializer): CatalogButtonToggleSubscriptionCurator {
                    // orEmpty turns a null read for a non-null field into "", so a stored null
                    // type reads back as an empty string, while hintId keeps its null.
                    val type = serializer.readString().orEmpty()
                    val hintId = serializer.readString()

                    val curatorId = serializer.readString().orEmpty()
                    val isFollowed = serializer.readBoolean()

                    val consumeReason = serializer.readString()
                    return CatalogButtonToggleSubscriptionCurator(
                        type = type,
                        hintId = hintId,
                        curatorId = curatorId,
                        isFollowed = isFollowed,
                        consumeReason = consumeReason
                    )
                }

                override fun newArray(size: Int): Array<CatalogButtonToggleSubscriptionCurator?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
