/*
 * Holds a catalog button aimed at one user and moves it through a Serializer. serializeTo writes
 * four fields and createFromSerializer reads them back positionally, so both must keep the order
 * type, hintId, ownerId, consumeReason. Any change to one side must be mirrored in the other.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

data class CatalogButtonFollowUser(
    val type: String,
    val hintId: String?,
    val ownerId: UserId,
    val consumeReason: String?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        // ownerId goes out as a parcelable, so reading it back needs the UserId class loader.
        s.writeParcelable(ownerId)
        s.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonFollowUser> =
            object : Serializer.Creator<CatalogButtonFollowUser> {
                // A null type in the stream becomes an empty string. A missing ownerId makes the
                // !! throw, so a stream without an owner cannot be read.
                override fun createFromSerializer(s: Serializer) = CatalogButtonFollowUser(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readParcelable(UserId::class.java.classLoader)!!,
                    s.readString()
                )

                override fun newArray(size: Int): Array<CatalogButtonFollowUser?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
