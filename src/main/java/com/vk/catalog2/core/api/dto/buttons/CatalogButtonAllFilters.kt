/*
 * Describes an all-filters catalog button with a tracking code and a three-state enabled flag.
 * Four strings and then the nullable flag go through the Serializer in a fixed order, and CREATOR
 * reads them back in that order. equals and hashCode treat a null flag as different from false.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonAllFilters(
    val type: String,
    val hintId: String?,
    val title: String,
    val trackCode: String?,
    val enabled: Boolean?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(trackCode)
        // writeNullableBoolean is used so that an unset flag comes back as null, not as false,
        // when readNullableBoolean reads it.
        s.writeNullableBoolean(enabled)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonAllFilters) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (trackCode != other.trackCode) return false
        if (enabled != other.enabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        // On the JVM true hashes to 1231 and false to 1237, while null adds 0, so all three states
        // give different results.
        result = 31 * result + (enabled?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonAllFilters(type=$type, hintId=$hintId, title=$title, trackCode=$trackCode, enabled=$enabled)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonAllFilters> {
            // A null type or title becomes an empty string. trackCode and enabled keep their null.
            override fun createFromSerializer(s: Serializer): CatalogButtonAllFilters {
                return CatalogButtonAllFilters(
                    s.readString() ?: "",
                    s.readString(),
                    s.readString() ?: "",
                    s.readString(),
                    s.readNullableBoolean()
                )
            }

            override fun newArray(i: Int): Array<CatalogButtonAllFilters?> {
                return arrayOfNulls(i)
            }
        }
    }
}
