/*
 * Describes a catalog button by its type, optional hint id, optional track code, an enabled flag
 * and an optional consume reason, and carries them through the project's Serializer. serializeTo
 * writes the fields in declaration order, using writeBoolean for the flag. createFromSerializer
 * reads them back in the same order with the matching readBoolean. Of the string fields, only type
 * gets an empty-string fallback on read.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonRemoveFriend(
    override val type: String,
    override val hintId: String?,
    val trackCode: String?,
    val isEnabled: Boolean,
    val consumeReason: String?
) : CatalogButton() {
    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonRemoveFriend> {
            override fun createFromSerializer(s: Serializer): CatalogButtonRemoveFriend {
                val type = s.readString() ?: ""
                // hintId and trackCode are nullable, so a null stored by serializeTo comes back as
                // null.
                val hintId = s.readString()
                val trackCode = s.readString()
                val isEnabled = s.readBoolean()
                val consumeReason: String? = s.readString()
                return CatalogButtonRemoveFriend(type, hintId, trackCode, isEnabled, consumeReason)
            }

            override fun newArray(size: Int): Array<CatalogButtonRemoveFriend?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonRemoveFriend) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (hintId != other.hintId) {
            return false
        }
        if (trackCode != other.trackCode) {
            return false
        }
        // The flag takes part in equality, so an enabled and a disabled button with the same
        // strings are different values.
        if (isEnabled != other.isEnabled) {
            return false
        }
        if (consumeReason != other.consumeReason) {
            return false
        }
        return true
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(trackCode)
        s.writeBoolean(isEnabled)
        s.writeString(consumeReason)
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        // A Boolean hashes to 1231 when true and 1237 when false. For a button with only type set
        // and the flag true, the hash is ((31 × type.hashCode()) × 31 × 31 + 1231) × 31.
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonRemoveFriend(type=$type, hintId=$hintId, trackCode=$trackCode, isEnabled=$isEnabled, consumeReason=$consumeReason)"
    }
}
