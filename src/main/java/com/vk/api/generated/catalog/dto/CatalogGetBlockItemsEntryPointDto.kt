/*
 * Declares the one entry point a block-items request can name; Gson maps it through its
 * SerializedName text, and a parcel carries it by its constant name.
 */
package com.vk.api.generated.catalog.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Place a catalog block is opened from; sent by value.
 */
enum class CatalogGetBlockItemsEntryPointDto(val value: String) : Parcelable {
    @SerializedName("tvchannels_player")
    TVCHANNELS_PLAYER("tvchannels_player");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogGetBlockItemsEntryPointDto> = object : Parcelable.Creator<CatalogGetBlockItemsEntryPointDto> {
            // Reads back the name that writeToParcel stored, so TVCHANNELS_PLAYER round-trips; a
            // null string throws at !! and an undeclared name makes valueOf throw.
            override fun createFromParcel(parcel: Parcel): CatalogGetBlockItemsEntryPointDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<CatalogGetBlockItemsEntryPointDto?> = arrayOfNulls(size)
        }
    }
}
