/*
 * Holds a catalog button defined only by its type string. That string is written and read as a
 * single value through Serializer, and it is the only thing equality and the hash depend on.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonDragAndRemove(val type: String) : CatalogButton() {

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonDragAndRemove> {
            override fun createFromSerializer(s: Serializer): CatalogButtonDragAndRemove {
                // A null string from the stream is replaced by an empty string because type is
                // non-null.
                return CatalogButtonDragAndRemove(
                    s.readString() ?: ""
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonDragAndRemove?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonDragAndRemove) return false

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "CatalogButtonDragAndRemove(type=$type)"
    }
}
