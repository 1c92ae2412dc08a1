/*
 * Carries a catalog button with a required title and stores or restores it through a Serializer.
 * serializeTo writes type, hintId, title and consumeReason in that order, and CREATOR reads them
 * back in the same order, so adding a field means changing both places.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonStartLiveStream(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val consumeReason: String?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonStartLiveStream) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        // title is non-null, so it is hashed directly, while the nullable fields fall back to 0.
        result = 31 * result + title.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonStartLiveStream(" +
                "type=$type, " +
                "hintId=$hintId, " +
                "title=$title, " +
                "consumeReason=$consumeReason" +
                ")"
    }


    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonStartLiveStream> {

            // type and title are non-null in the constructor, so a null read for either is
            // replaced by an empty string; hintId and consumeReason keep whatever readString
            // returns.
            override fun createFromSerializer(s: Serializer) = CatalogButtonStartLiveStream(
                type = s.readString().orEmpty(),
                hintId = s.readString(),
                title = s.readString().orEmpty(),
                consumeReason = s.readString()
            )

            override fun newArray(size: Int): Array<CatalogButtonStartLiveStream?> = arrayOfNulls(size)
        }
    }
}
