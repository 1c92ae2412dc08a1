/*
 * Holds the wall attachment layout settings as a Gson-mapped value that can also travel through a
 * Parcel, and every field is optional. writeToParcel lays the four fields out in a fixed order,
 * and the nested creator reads them back in that same order, so both must change together. The
 * companion CREATOR is what Android looks up to rebuild instances.
 */
package com.vk.api.generated.wall.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class WallGetAttachmentsConfigResponseDto(
    @SerializedName("exceptions")
    val exceptions: List<WallAttachmentsConfigExceptionDto>? = null,
    @SerializedName("grid")
    val grid: List<String>? = null,
    @SerializedName("default")
    val default: List<WallAttachmentsConfigDefaultItemDto>? = null,
    @SerializedName("carousel")
    val carousel: WallAttachmentsConfigCarouselDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable object lists start with a presence flag, then the size, then each element's own
        // fields; two exceptions write 1, 2, element, element, while null writes just 0.
        if (exceptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(exceptions.size)
            exceptions.forEach { it.writeToParcel(dest, flags) }
        }
        // writeStringList encodes null itself as a negative length, so no flag is needed here, and
        // createStringArrayList turns that back into null.
        dest.writeStringList(grid)
        if (default == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(default.size)
            default.forEach { it.writeToParcel(dest, flags) }
        }
        if (carousel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            carousel.writeToParcel(dest, flags)
        }
    }

    class AttachmentsConfigResponseDtoCreator : Parcelable.Creator<WallGetAttachmentsConfigResponseDto> {
        override fun createFromParcel(parcel: Parcel): WallGetAttachmentsConfigResponseDto {
            // Reads must mirror the write order exactly, because a single missed int shifts every
            // later field.
            val exceptions = if (parcel.readInt() == 0) null else {
                val exceptionsCount = parcel.readInt()
                ArrayList<WallAttachmentsConfigExceptionDto>(exceptionsCount).apply {
                    repeat(exceptionsCount) {
                        add(WallAttachmentsConfigExceptionDto.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val grid = parcel.createStringArrayList()
            val default = if (parcel.readInt() == 0) null else {
                val defaultCount = parcel.readInt()
                ArrayList<WallAttachmentsConfigDefaultItemDto>(defaultCount).apply {
                    repeat(defaultCount) {
                        add(WallAttachmentsConfigDefaultItemDto.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            // Any nonzero flag counts as present, which matches the 1 written for a non-null
            // carousel.
            val carousel = when (parcel.readInt()) {
                0 -> null
                else -> WallAttachmentsConfigCarouselDto.CREATOR.createFromParcel(parcel)
            }
            return WallGetAttachmentsConfigResponseDto(
                exceptions = exceptions,
                grid = grid,
                default = default,
                carousel = carousel,
            )
        }

        override fun newArray(size: Int): Array<WallGetAttachmentsConfigResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallGetAttachmentsConfigResponseDto> = AttachmentsConfigResponseDtoCreator()
    }
}
