/*
 * Pairs an optional sticker id with its optional set of size URLs or keys. Parcelable support
 * writes the id, then a flag telling whether the sizes object follows inline.
 */
package com.vk.api.generated.photos.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class PhotosStickerItemDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("sizes")
    val sizes: PhotosStickerItemSizesDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The flag is needed because sizes is written inline by its own writeToParcel, which
        // cannot express null.
        if (sizes != null) {
            dest.writeInt(1)
            sizes.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    class StickerItemCreator : Parcelable.Creator<PhotosStickerItemDto> {
        override fun createFromParcel(source: Parcel): PhotosStickerItemDto {
            return PhotosStickerItemDto(
                id = source.readString(),
                sizes = if (source.readInt() != 0) {
                    PhotosStickerItemSizesDto.CREATOR.createFromParcel(source)
                } else {
                    null
                },
            )
        }

        override fun newArray(size: Int): Array<out PhotosStickerItemDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotosStickerItemDto> = StickerItemCreator()
    }
}
