/*
 * Groups sticker items under an optional id and title for Gson mapping. Parcelable support nests
 * each item's own parcel layout inside this one, so this class and PhotosStickerItemDto must agree
 * on how items are written and read.
 */
package com.vk.api.generated.photos.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class PhotosStickerGroupItemDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("items")
    val items: List<PhotosStickerItemDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so id and title need no presence flag, unlike the list.
        dest.writeString(id)
        dest.writeString(title)
        if (items != null) {
            dest.writeInt(1)
            dest.writeInt(items.size)
            // Items are written inline with their own writeToParcel rather than writeParcelable.
            // No class name is stored, so the reader has to know the element type.
            items.forEach { it.writeToParcel(dest, flags) }
        } else {
            dest.writeInt(0)
        }
    }

    class StickerGroupItemCreator : Parcelable.Creator<PhotosStickerGroupItemDto> {
        override fun createFromParcel(source: Parcel): PhotosStickerGroupItemDto {
            return PhotosStickerGroupItemDto(
                id = source.readString(),
                title = source.readString(),
                items = if (source.readInt() != 0) {
                    val listSize = source.readInt()
                    val list = ArrayList<PhotosStickerItemDto>(listSize)
                    // Uses PhotosStickerItemDto.CREATOR directly to match the inline write. If
                    // only one side switched to writeParcelable, every later read in the parcel
                    // would be misaligned.
                    repeat(listSize) { list += PhotosStickerItemDto.CREATOR.createFromParcel(source) }
                    list
                } else {
                    null
                },
            )
        }

        override fun newArray(size: Int): Array<out PhotosStickerGroupItemDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotosStickerGroupItemDto> = StickerGroupItemCreator()
    }
}
