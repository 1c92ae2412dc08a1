/*
 * Describes an order recipient by numeric id and optional first and last names, serialized as an
 * int followed by two nullable strings.
 */
package com.vk.dto.stickers.order

import com.vk.core.serialize.Serializer

class StickersOrderRecipient(val id: Int, val firstName: String?, val lastName: String?) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeString(firstName)
        s.writeString(lastName)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<StickersOrderRecipient> =
            object : Serializer.Creator<StickersOrderRecipient> {
                override fun createFromSerializer(s: Serializer): StickersOrderRecipient {
                    // Reads in serializeTo's order: id, firstName, lastName. Both names are plain
                    // strings, so swapping the two reads would silently swap the names rather than
                    // fail.
                    return StickersOrderRecipient(
                        s.readInt(),
                        s.readString(),
                        s.readString()
                    )
                }

                override fun newArray(i: Int): Array<StickersOrderRecipient?> {
                    return kotlin.arrayOfNulls<StickersOrderRecipient>(i)
                }
            }
    }
}
