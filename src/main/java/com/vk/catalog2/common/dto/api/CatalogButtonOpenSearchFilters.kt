/*
 * A search-filters button with a type, an enabled flag and a track code, written to a Serializer
 * in that order and rebuilt by the companion's CREATOR in the same order. equals and hashCode both
 * cover all three fields.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonOpenSearchFilters(
    override val type: String,
    val isEnabled: Boolean,
    val trackCode: String
) : CatalogButton() {
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeBoolean(isEnabled)
        s.writeString(trackCode)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonOpenSearchFilters) return false
        if (type != other.type) return false
        if (isEnabled != other.isEnabled) return false
        if (trackCode != other.trackCode) return false
        return true
    }

    /**
     * Example: type "a" (hash 97), isEnabled true (Boolean hash 1231) and trackCode "b" (hash 98)
     * give 97 * 31 + 1231 = 4238, then 4238 * 31 + 98 = 131476.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + trackCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogButtonOpenSearchFilters(type=$type, isEnabled=$isEnabled, trackCode=$trackCode)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonOpenSearchFilters> = object : Serializer.Creator<CatalogButtonOpenSearchFilters> {
            // A null type or track code read from the stream becomes the empty string, so the
            // non-null properties always hold a value; the boolean sits between the two strings
            // and must be read there.
            override fun createFromSerializer(s: Serializer): CatalogButtonOpenSearchFilters {
                return CatalogButtonOpenSearchFilters(
                    type = s.readString() ?: "",
                    isEnabled = s.readBoolean(),
                    trackCode = s.readNullableString() ?: ""
                )
            }

            override fun newArray(size: Int): Array<out CatalogButtonOpenSearchFilters?> {
                return arrayOfNulls(size)
            }
        }
    }
}
