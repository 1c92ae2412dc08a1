/*
 * Holds one catalog button with a type, hintId, title, ownerId and consumeReason, and carries it
 * through the Serializer. serializeTo writes the fields in one fixed order, and CREATOR reads them
 * back in that order to rebuild the button. equals and hashCode use all five fields, so they stay
 * consistent with each other.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonProfileChangeProfileVideo(
    val type: String,
    val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?,
) : CatalogButton() {

    /**
     * The order type, hintId, title, ownerId, consumeReason is what CREATOR reads back. Change it
     * here and there together, or later fields decode into the wrong slots.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(type)
        serializer.writeString(hintId)
        serializer.writeString(title)
        serializer.writeParcelable(ownerId)
        serializer.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonProfileChangeProfileVideo) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (ownerId != other.ownerId) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        // This follows the 31-multiplier pattern. For example, when hintId and consumeReason are
        // null, result = ((type.hashCode()*31)*31 + title.hashCode())*31 + ownerId.hashCode(),
        // then *31 + 0, with Int overflow wrapping silently.
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonProfileChangeProfileVideo(type=$type, hintId=$hintId, title=$title, ownerId=$ownerId, consumeReason=$consumeReason)"
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonProfileChangeProfileVideo> {
            // orEmpty turns a missing type or title into "", while hintId and consumeReason may
            // stay null. ownerId is required, and the !! throws if none was written.
            override fun createFromSerializer(serializer: Serializer) = CatalogButtonProfileChangeProfileVideo(
                type = serializer.readString().orEmpty(),
                hintId = serializer.readString(),
                title = serializer.readString().orEmpty(),
                ownerId = serializer.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                consumeReason = serializer.readString()
            )

            // Creates an array of size i whose entries are all null.
            override fun newArray(i: Int) = arrayOfNulls<CatalogButtonProfileChangeProfileVideo>(i)
        }

    }
}
