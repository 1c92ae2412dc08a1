/*
 * Describes a button that leads to an owner and round-trips it through a Serializer. Fields are
 * written and read strictly by position with no names. Inserting, removing or reordering a field
 * in serializeTo without the same change in createFromSerializer shifts every later read.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

data class CatalogButtonGoToOwner(
    val type: String,
    val hintId: String?,
    val ownerId: UserId,
    val consumeReason: String?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        // The parcelable sits between two strings. A reader that skips it would take consumeReason
        // from the wrong bytes.
        s.writeParcelable(ownerId)
        s.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonGoToOwner> =
            object : Serializer.Creator<CatalogButtonGoToOwner> {
                // hintId and consumeReason come back null when written null. type falls back to
                // empty, and ownerId is required by the !!.
                override fun createFromSerializer(s: Serializer) = CatalogButtonGoToOwner(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readParcelable(UserId::class.java.classLoader)!!,
                    s.readString()
                )

                override fun newArray(size: Int): Array<CatalogButtonGoToOwner?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
