/*
 * Holds a catalog button with market album options for one owner and album, and round-trips it
 * through the Serializer. serializeTo writes two strings, the owner as a parcelable, the album id
 * as an int and the options as a string list; CREATOR reads each with the matching reader in the
 * same order. equals and hashCode use all five fields, and the options list is compared element by
 * element.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

class CatalogButtonMarketOptions(
    override val type: String,
    override val hintId: String?,
    val ownerId: UserId,
    val albumId: Int,
    val marketAlbumOptions: List<String>
) : CatalogButton(null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonMarketOptions) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (ownerId != other.ownerId) return false
        if (albumId != other.albumId) return false
        // List equality is element-wise and order-sensitive, so ["a","b"] and ["b","a"] make the
        // buttons unequal.
        if (marketAlbumOptions != other.marketAlbumOptions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + ownerId.hashCode()
        // An Int hashes to itself, so albumId 7 adds exactly 7 after the multiply.
        result = 31 * result + albumId.hashCode()
        result = 31 * result + marketAlbumOptions.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogButtonMarketOptions(type=$type, hintId=$hintId, ownerId=$ownerId, albumId=$albumId, marketAlbumOptions=$marketAlbumOptions)"
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        // ownerId is non-null and written as a parcelable; the reader's !! requires that it is
        // always present in the stream.
        s.writeParcelable(ownerId)
        s.writeInt(albumId)
        s.writeStringList(marketAlbumOptions)
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonMarketOptions> {

            // readStringList from SerializerUtils must match writeStringList; the !! on ownerId
            // throws NullPointerException if a null was read.
            override fun createFromSerializer(s: Serializer) = CatalogButtonMarketOptions(
                s.readString().orEmpty(),
                s.readString(),
                s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                s.readInt(),
                com.vk.core.serialize.SerializerUtils.readStringList(s)
            )

            override fun newArray(size: Int): Array<CatalogButtonMarketOptions?> = arrayOfNulls(size)
        }
    }
}
