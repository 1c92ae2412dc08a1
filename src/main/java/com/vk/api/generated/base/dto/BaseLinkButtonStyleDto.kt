/*
 * Maps the three style strings of a link button between JSON and enum constants, and lets a
 * constant cross a Parcel by its name.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Style of a link button.
 */
enum class BaseLinkButtonStyleDto(val value: String) : Parcelable {
    @SerializedName("default")
    DEFAULT("default"),

    @SerializedName("information_block_single_button")
    INFORMATION_BLOCK_SINGLE_BUTTON("information_block_single_button"),

    @SerializedName("information_block_without_button")
    INFORMATION_BLOCK_WITHOUT_BUTTON("information_block_without_button");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the constant name rather than value, so DEFAULT goes out as "DEFAULT"; this is
        // why the creator below looks it up with valueOf.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonStyleDto> = object : Parcelable.Creator<BaseLinkButtonStyleDto> {
            override fun createFromParcel(parcel: Parcel): BaseLinkButtonStyleDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<BaseLinkButtonStyleDto?> = arrayOfNulls(size)
        }
    }
}
