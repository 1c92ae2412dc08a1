/*
 * Represents one named capability and whether it is switched on, and copies it through a Parcel as
 * a string followed by an int. Readers in this package take it either as a nested parcelable with
 * a class name or by calling its CREATOR directly on inline bytes.
 */
package com.vk.api.generated.jalvidex.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Describe capability
 *
 * @param capability - type of capability
 * @param enabled - whether the capability is enabled
 */
data class JalvidexCapability2ItemDto(
    @SerializedName("capability")
    val capability: String,
    @SerializedName("enabled")
    val enabled: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.capability)
        // The flag is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        dest.writeInt(if (this.enabled) 1 else 0)
    }

    class Capability2ItemDtoParcelCreator : Parcelable.Creator<JalvidexCapability2ItemDto> {
        override fun createFromParcel(parcel: Parcel): JalvidexCapability2ItemDto = JalvidexCapability2ItemDto(
            capability = parcel.readString()!!,
            enabled = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<JalvidexCapability2ItemDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JalvidexCapability2ItemDto> = Capability2ItemDtoParcelCreator()
    }
}
