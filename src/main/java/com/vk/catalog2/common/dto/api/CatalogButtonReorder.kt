/*
 * Represents a catalog button whose only state is its type string. It writes and reads that one
 * string through the project's Serializer, and it bases equality and hashing on the type alone.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonReorder(
    override val type: String
) : CatalogButton() {
    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonReorder> {
            override fun createFromSerializer(s: Serializer): CatalogButtonReorder {
                // A null read here becomes an empty string, because type is non-null.
                val type = s.readString() ?: ""
                return CatalogButtonReorder(type)
            }

            override fun newArray(size: Int): Array<CatalogButtonReorder?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonReorder) {
            return false
        }
        if (type != other.type) {
            return false
        }
        return true
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
    }

    override fun hashCode(): Int {
        // The hash is just the type's hash, which matches equals comparing only type.
        var result = type.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogButtonReorder(type=$type)"
    }
}
