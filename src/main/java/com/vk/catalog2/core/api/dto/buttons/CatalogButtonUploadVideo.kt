/*
 * Describes a button for uploading a video into album albumId of owner ownerId, and round-trips it
 * through a Serializer. Three strings go first, then the UserId as a Parcelable, then
 * consumeReason and the Int; CREATOR reads them back in that order, so both sides must change
 * together. equals and hashCode cover all six fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonUploadVideo(
    val type:      String,
    val hintId:    String?,
    val title:              String,
    val ownerId:            UserId,
    val consumeReason:      String?,
    val albumId:            Int
): CatalogButton() {

    companion object {
        @JvmField
        val CREATOR = object: Serializer.Creator<CatalogButtonUploadVideo> {
            override fun createFromSerializer(s: Serializer): CatalogButtonUploadVideo = CatalogButtonUploadVideo(
                    type            = s.readString() ?: "",
                    hintId          = s.readString(),
                    title           = s.readString() ?: "",
                    ownerId         = s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                    consumeReason   = s.readString(),
                    albumId         = s.readInt()
            )

            override fun newArray(s: Int): Array<CatalogButtonUploadVideo?> = arrayOfNulls(s)
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeParcelable(ownerId)
        s.writeString(consumeReason)
        s.writeInt(albumId)
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is CatalogButtonUploadVideo) return false
        if(type != other.type) return false
        if(hintId != other.hintId) return false
        if(title != other.title) return false
        // ownerId is compared with UserId's own equals, so owner equality follows that class.
        if(ownerId != other.ownerId) return false
        if(consumeReason != other.consumeReason) return false
        if(albumId != other.albumId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        // albumId is added as an Int; for a running result of 3 and albumId 4 this step gives 31 *
        // 3 + 4 = 97.
        result = 31 * result + albumId
        return result
    }

    override fun toString(): String =
            "CatalogButtonUploadVideo(type=$type, hintId=$hintId, title=$title, ownerId=$ownerId, consumeReason=$consumeReason, albumId=$albumId)"

}
