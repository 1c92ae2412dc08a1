/*
 * Represents a catalog button with a type, an optional hint id, an optional track code and a
 * three-state enabled flag (null, true or false). It passes them through the project's Serializer.
 * serializeTo and createFromSerializer handle the fields in the same order and use a matched
 * nullable-boolean write and read for the flag. equals and hashCode treat a null flag as distinct
 * from false.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonResetFilters(
    override val type: String,
    override val hintId: String?,
    val trackCode: String?,
    val enabled: Boolean?
) : CatalogButton() {
    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonResetFilters> {
            override fun createFromSerializer(s: Serializer): CatalogButtonResetFilters {
                val type = s.readString() ?: ""
                val hintId = s.readString()
                val trackCode = s.readString()
                // This read must stay paired with writeNullableBoolean in serializeTo. A plain
                // boolean read would not match what was written.
                val enabled = s.readNullableBoolean()
                return CatalogButtonResetFilters(type, hintId, trackCode, enabled)
            }

            override fun newArray(size: Int): Array<CatalogButtonResetFilters?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonResetFilters) {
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
        // A null flag and a false flag are unequal here, so the two states stay distinct values.
        if (enabled != other.enabled) {
            return false
        }
        return true
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(trackCode)
        s.writeNullableBoolean(enabled)
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        // A null flag adds 0, while true adds 1231 and false adds 1237. This separates all three
        // states in the last step of the hash.
        result = 31 * result + (enabled?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonResetFilters(type=$type, hintId=$hintId, trackCode=$trackCode, enabled=$enabled)"
    }
}
