/*
 * Holds an optional owner id and album id and copies them through a Parcel. The owner id goes
 * through writeParcelable, which can carry null itself. The album id uses a 0/1 presence flag
 * written before its value.
 */
package com.vk.api.generated.base.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

/**
 * Данные, необходимые для отображения кнопки перехода к редактированию подборки товаров.
 *
 * @param ownerId - идентификатор владельца сообщества
 * @param albumId - идентификатор подборки
 */
data class BaseLinkButtonActionMarketEditAlbumInfoDto(
    @field:SerializedName("owner_id") val ownerId: UserId? = null,
    @field:SerializedName("album_id") val albumId: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(ownerId, flags)
        // Without the flag, an album id of 0 could not be told apart from a missing one. A null
        // album id writes just 0, and album id 5 writes 1 then 5.
        if (albumId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(albumId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonActionMarketEditAlbumInfoDto> = object :
                Parcelable.Creator<BaseLinkButtonActionMarketEditAlbumInfoDto> {
            override fun createFromParcel(parcel: Parcel): BaseLinkButtonActionMarketEditAlbumInfoDto {
                // There is no non-null assertion here, because the owner id is optional and
                // writeParcelable can store null for it.
                val _ownerId = parcel.readParcelable<UserId>(BaseLinkButtonActionMarketEditAlbumInfoDto::class.java.classLoader)
                val _albumId = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                }
                return BaseLinkButtonActionMarketEditAlbumInfoDto(ownerId = _ownerId,
                        albumId = _albumId)
            }

            override fun newArray(size: Int): Array<BaseLinkButtonActionMarketEditAlbumInfoDto?> =
                    arrayOfNulls(size)
        }
    }
}
