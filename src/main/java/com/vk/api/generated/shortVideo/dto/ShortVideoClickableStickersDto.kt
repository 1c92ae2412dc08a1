/*
 * Holds a list of clickable stickers with the original height and width, filled by Gson from the
 * SerializedName keys and passed between Android components as a Parcelable. writeToParcel writes
 * the sticker count, then each sticker, then the height, then the width. ClickableStickersCreator
 * reads them back in that same order, so the two must change together.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class ShortVideoClickableStickersDto(
    @SerializedName("clickable_stickers")
    public val clickableStickers: List<ShortVideoClickableStickerDto>,
    @SerializedName("original_height")
    public val originalHeight: Int,
    @SerializedName("original_width")
    public val originalWidth: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many stickers to read; an empty list writes
        // 0 and reads back as an empty list.
        dest.writeInt(clickableStickers.size)
        clickableStickers.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(originalHeight)
        dest.writeInt(originalWidth)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ShortVideoClickableStickersDto> =
                ClickableStickersCreator()
    }

    public class ClickableStickersCreator : Parcelable.Creator<ShortVideoClickableStickersDto> {
        override fun createFromParcel(source: Parcel): ShortVideoClickableStickersDto {
            val clickableStickers = buildList {
                // For example, a count of 2 reads two stickers before the height and width are
                // read.
                repeat(source.readInt()) {
                    add(ShortVideoClickableStickerDto.CREATOR.createFromParcel(source))
                }
            }
            // Named arguments are evaluated in the order written, so height is read before width,
            // matching the write order.
            return ShortVideoClickableStickersDto(
                 clickableStickers = clickableStickers,
                originalHeight = source.readInt(),
                originalWidth = source.readInt()
            )
        }

        override fun newArray(size: Int): Array<ShortVideoClickableStickersDto?> = arrayOfNulls(size)
    }
}
