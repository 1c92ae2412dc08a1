/*
 * Models a follow button for a music owner, carrying whether the owner is already followed, and
 * serializes it field by field. Write and read must agree on five positions: type, hintId,
 * ownerId, isFollowing, consumeReason. Any drift in one method breaks restoring every saved
 * instance.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

data class CatalogButtonMusicFollowOwner(
    val type: String,
    val hintId: String?,
    val ownerId: UserId,
    val isFollowing: Boolean,
    val consumeReason: String?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeParcelable(ownerId)
        // isFollowing follows the parcelable directly and is read back with readBoolean at the
        // same point.
        s.writeBoolean(isFollowing)
        s.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonMusicFollowOwner> =
            object : Serializer.Creator<CatalogButtonMusicFollowOwner> {
                // The !! rejects a stream whose ownerId is null. type alone among the strings is
                // coerced from null to empty.
                override fun createFromSerializer(s: Serializer) = CatalogButtonMusicFollowOwner(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readParcelable(UserId::class.java.classLoader)!!,
                    s.readBoolean(),
                    s.readString()
                )

                override fun newArray(size: Int): Array<CatalogButtonMusicFollowOwner?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
