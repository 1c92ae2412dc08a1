/*
 * Holds a catalog button made of a required type and three optional strings, and carries it
 * through Serializer. serializeTo writes type, hintId, consumeReason and syncWithEvent in that
 * order. CREATOR reads them back in the same order, so a change on one side must be mirrored on
 * the other. equals and hashCode cover all four fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonClearSection(
    val type: String,
    val hintId: String?,
    val consumeReason: String?,
    val syncWithEvent: String?
) : CatalogButton() {

    companion object {
        @JvmField
        val CREATOR = object: Serializer.Creator<CatalogButtonClearSection> {
            // The named arguments are evaluated in source order, which matches the write order. A
            // null type from the stream becomes an empty string because type is non-null, while
            // the other three stay null.
            override fun createFromSerializer(s: Serializer) = CatalogButtonClearSection(
                type = s.readString() ?: "",
                hintId = s.readString(),
                consumeReason = s.readString(),
                syncWithEvent = s.readString()
            )

            override fun newArray(size: Int): Array<CatalogButtonClearSection?> = arrayOfNulls(size)
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(consumeReason)
        s.writeString(syncWithEvent)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonClearSection) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (consumeReason != other.consumeReason) return false
        if (syncWithEvent != other.syncWithEvent) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual multiply-by-31 fold. Each null optional field adds 0, so the hash stays
        // consistent with the null-aware comparisons in equals.
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        result = 31 * result + (syncWithEvent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonClearSection(type=$type, hintId=$hintId, consumeReason=$consumeReason, syncWithEvent=$syncWithEvent)"
    }
}
