/*
 * Holds a catalog button's type, hintId, trackCode, enabled flag and consumeReason, and carries it
 * through the Serializer. serializeTo writes the fields in order, and CREATOR reads them back
 * positionally. Unlike the profile buttons, it has no owner and stores a plain, non-null Boolean.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonRemoveFriend(
    val type: String,
    val hintId: String?,
    val trackCode: String?,
    val isEnabled: Boolean,
    val consumeReason: String?,
) : CatalogButton() {

    /**
     * Order is type, hintId, trackCode, isEnabled, consumeReason. The boolean sits between
     * strings, so any drift in order makes readBoolean and readString consume the wrong data.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(type)
        serializer.writeString(hintId)
        serializer.writeString(trackCode)
        serializer.writeBoolean(isEnabled)
        serializer.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonRemoveFriend) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (trackCode != other.trackCode) return false
        if (isEnabled != other.isEnabled) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    /**
     * isEnabled uses Boolean.hashCode, which is 1231 for true and 1237 for false, so the flag
     * always changes the hash. A null hintId, trackCode or consumeReason adds 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonRemoveFriend(type=$type, hintId=$hintId, trackCode=$trackCode, isEnabled=$isEnabled, consumeReason=$consumeReason)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonRemoveFriend> {
            // type falls back to "" when null. isEnabled is read with no null state.
            override fun createFromSerializer(serializer: Serializer) = CatalogButtonRemoveFriend(
                type = serializer.readString().orEmpty(),
                hintId = serializer.readString(),
                trackCode = serializer.readString(),
                isEnabled = serializer.readBoolean(),
                consumeReason = serializer.readString()
            )

            // Returns an array of i null entries.
            override fun newArray(i: Int) = arrayOfNulls<CatalogButtonRemoveFriend>(i)
        }
    }
}
