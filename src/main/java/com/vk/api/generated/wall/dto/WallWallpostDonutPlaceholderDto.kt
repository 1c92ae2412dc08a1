/*
 * Pairs a required text with an optional link button, as Gson reads them from the text and button
 * keys, and makes the pair parcelable. Its fields, equality and Parcel layout match the comments
 * placeholder type field for field. The two classes are still distinct, so equals never treats an
 * instance of one as equal to an instance of the other.
 */
package com.vk.api.generated.wall.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseLinkButtonDto
import com.google.gson.annotations.SerializedName

public class WallWallpostDonutPlaceholderDto(
    @SerializedName("text")
    private val text: String,
    @SerializedName("button")
    private val button: BaseLinkButtonDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WallWallpostDonutPlaceholderDto) return false
        if (text != other.text) return false
        if (button != other.button) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (button?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "WallWallpostDonutPlaceholderDto(text=$text, button=$button)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Text goes first and the button after it with its class name; createFromParcel depends on
        // this order.
        parcel.writeString(text)
        parcel.writeParcelable(button, flags)
    }

    public companion object CREATOR : Parcelable.Creator<WallWallpostDonutPlaceholderDto> {
        override fun createFromParcel(parcel: Parcel): WallWallpostDonutPlaceholderDto =
                WallWallpostDonutPlaceholderDto(parcel.readString()!!,
                parcel.readParcelable<BaseLinkButtonDto>(WallWallpostDonutPlaceholderDto::class.java.classLoader))

        override fun newArray(size: Int): Array<WallWallpostDonutPlaceholderDto?> = arrayOfNulls(size)
    }
}
