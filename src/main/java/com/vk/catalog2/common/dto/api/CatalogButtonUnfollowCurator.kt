/*
 * Carries the fields of a catalog button that unfollows a curator, and moves them through a
 * Serializer stream. serializeTo writes type, hintId, title, curatorId and consumeReason, and
 * CREATOR reads them back in the same positions. A new field therefore has to be added at the same
 * position on both sides.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

data class CatalogButtonUnfollowCurator(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val curatorId: String,
    val consumeReason: String?
) : CatalogButton() {

    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(type)
        serializer.writeString(hintId)
        serializer.writeString(title)
        serializer.writeString(curatorId)
        serializer.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonUnfollowCurator> =
            object : Serializer.Creator<CatalogButtonUnfollowCurator> {

                override fun createFromSerializer(serializer: Serializer): CatalogButtonUnfollowCurator {
                    // Only the nullable hintId and consumeReason keep a null. The other three
                    // strings, type, title and curatorId, fall back to "" through orEmpty.
                    val type = serializer.readString().orEmpty()
                    val hintId = serializer.readString()

                    val title = serializer.readString().orEmpty()
                    val curatorId = serializer.readString().orEmpty()

                    val consumeReason = serializer.readString()

                    return CatalogButtonUnfollowCurator(
                        type = type,
                        hintId = hintId,
                        title = title,
                        curatorId = curatorId,
                        consumeReason = consumeReason
                    )
                }

                override fun newArray(size: Int): Array<CatalogButtonUnfollowCurator?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
