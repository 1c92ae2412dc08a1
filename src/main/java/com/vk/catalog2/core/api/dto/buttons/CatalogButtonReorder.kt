/*
 * Wraps a single type string as a catalog button that can go through the Serializer, with
 * equality, hashing and printing based on that string alone.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonReorder(
    val type: String
) : CatalogButton() {

    /**
     * Writes only type, which matches the single readString in createFromSerializer.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonReorder) return false

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Equal types give equal objects and equal hashes.
        return type.hashCode()
    }

    override fun toString(): String {
        return "CatalogButtonReorder(type=$type)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonReorder> {
            // A null type is read back as "".
            override fun createFromSerializer(serializer: Serializer) = CatalogButtonReorder(
                type = serializer.readString().orEmpty()
            )

            override fun newArray(i: Int) = arrayOfNulls<CatalogButtonReorder>(i)
        }
    }
}
