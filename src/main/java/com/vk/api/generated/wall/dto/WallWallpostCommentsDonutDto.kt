/*
 * Wraps one optional placeholder, which Gson fills from the placeholder key, and makes it
 * parcelable. The placeholder is not written with writeParcelable but inline after an int flag.
 * createFromParcel reads that flag to decide whether to call the placeholder's own CREATOR, so
 * both sides must keep the flag-then-body layout.
 */
package com.vk.api.generated.wall.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public class WallWallpostCommentsDonutDto(
    @SerializedName("placeholder")
    private val placeholder: WallWallpostCommentsDonutPlaceholderDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WallWallpostCommentsDonutDto) return false
        if (placeholder != other.placeholder) return false
        return true
    }

    override fun hashCode(): Int {
        var result = placeholder?.hashCode() ?: 0
        return result
    }

    override fun toString(): String = "WallWallpostCommentsDonutDto(placeholder=$placeholder)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a missing placeholder and 1 a present one; without this flag the
        // reader could not tell an empty slot from the start of the placeholder's text.
        if (placeholder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            placeholder.writeToParcel(parcel, flags)
        }
    }

    public companion object CREATOR : Parcelable.Creator<WallWallpostCommentsDonutDto> {
        override fun createFromParcel(parcel: Parcel): WallWallpostCommentsDonutDto =
                WallWallpostCommentsDonutDto(if (parcel.readInt() == 0) {
            null
        } else {
            WallWallpostCommentsDonutPlaceholderDto.createFromParcel(parcel)
        })

        override fun newArray(size: Int): Array<WallWallpostCommentsDonutDto?> = arrayOfNulls(size)
    }
}
