/*
 * Carries a required text and an optional link button, which Gson reads from the text and button
 * keys, and moves them through a Parcel. writeToParcel and createFromParcel both use the order
 * text then button. WallWallpostCommentsDonutDto relies on this same layout when it reads the
 * placeholder inline after its flag.
 */
package com.vk.api.generated.wall.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseLinkButtonDto
import com.google.gson.annotations.SerializedName

public class WallWallpostCommentsDonutPlaceholderDto(
    @SerializedName("text")
    private val text: String,
    @SerializedName("button")
    private val button: BaseLinkButtonDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WallWallpostCommentsDonutPlaceholderDto) return false
        if (text != other.text) return false
        if (button != other.button) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash starts from text, which is never null, then folds in the button with the usual
        // multiplier of 31; a null button counts as 0.
        var result = text.hashCode()
        result = 31 * result + (button?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "WallWallpostCommentsDonutPlaceholderDto(text=$text, button=$button)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeParcelable(button, flags)
    }

    public companion object CREATOR : Parcelable.Creator<WallWallpostCommentsDonutPlaceholderDto> {
        /**
         * The !! throws NullPointerException if the parcel yields a null string here, since text
         * must be non-null; the button may come back null.
         */
        override fun createFromParcel(parcel: Parcel): WallWallpostCommentsDonutPlaceholderDto =
                WallWallpostCommentsDonutPlaceholderDto(parcel.readString()!!,
                parcel.readParcelable<BaseLinkButtonDto>(WallWallpostCommentsDonutPlaceholderDto::class.java.classLoader))

        override fun newArray(size: Int): Array<WallWallpostCommentsDonutPlaceholderDto?> = arrayOfNulls(size)
    }
}
