/*
 * Holds a catalog button that starts a video upload for an owner and album, and writes it to and
 * reads it from a Serializer stream. The fields travel in the order type, hintId, title, ownerId,
 * consumeReason, albumId. CREATOR must read them in exactly that order: ownerId is a parcelable
 * and albumId an int, so a misaligned read would misread the data.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

data class CatalogButtonUploadVideo(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val ownerId: UserId,
    val consumeReason: String?,
    val albumId: Int
) : CatalogButton() {

    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(type)
        serializer.writeString(hintId)
        serializer.writeString(title)
        // ownerId is written as a parcelable, not as a raw number, and is read back with UserId's
        // class loader.
        serializer.writeParcelable(ownerId)
        serializer.writeString(consumeReason)
        serializer.writeInt(albumId)
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonUploadVideo> {
            override fun createFromSerializer(serializer: Serializer): CatalogButtonUploadVideo {
                val type = serializer.readString().orEmpty()
                val hintId = serializer.readString()
                val title = serializer.readString().orEmpty()
                // The !! makes a missing owner fatal: if the parcelable reads as null, a
                // NullPointerException is thrown instead of a button being built without an owner.
                val ownerId = serializer.readParcelable<UserId>(
                    UserId::class.java.classLoader
                )!!
                val consumeReason = serializer.readString()
                val albumId = serializer.readInt()

                return CatalogButtonUploadVideo(
                    type = type,
                    hintId = hintId,
                    title = title,
                    ownerId = ownerId,
                    consumeReason = consumeReason,
                    albumId = albumId
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonUploadVideo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
