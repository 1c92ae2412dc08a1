/*
 * Wraps a catalog button that has only a type, and serializes it as that single string.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

data class CatalogButtonDragAndRemove(
    override val type: String
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonDragAndRemove> {
            // A null string in the stream yields an empty type, which satisfies the constructor's
            // non-null parameter.
            override fun createFromSerializer(s: Serializer) =
                CatalogButtonDragAndRemove(
                    s.readString().orEmpty()
                )

            override fun newArray(size: Int) = arrayOfNulls<CatalogButtonDragAndRemove>(size)
        }
    }

}
