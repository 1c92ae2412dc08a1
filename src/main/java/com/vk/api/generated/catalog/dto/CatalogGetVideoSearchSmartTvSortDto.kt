/*
 * Lists three sort orders, each with an integer value whose text is also its SerializedName, so
 * Gson maps TYPE_1 through the text 1.
 */
package com.vk.api.generated.catalog.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Sort order of a video search; sent as its integer value.
 */
enum class CatalogGetVideoSearchSmartTvSortDto(val value: Int) : Parcelable {
    @SerializedName("0")
    TYPE_0(0),

    @SerializedName("1")
    TYPE_1(1),

    @SerializedName("2")
    TYPE_2(2);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcels the constant name, not the integer: TYPE_2 is written as the string TYPE_2, and
        // CREATOR reads it back with valueOf.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogGetVideoSearchSmartTvSortDto> = object : Parcelable.Creator<CatalogGetVideoSearchSmartTvSortDto> {
            override fun createFromParcel(parcel: Parcel): CatalogGetVideoSearchSmartTvSortDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<CatalogGetVideoSearchSmartTvSortDto?> = arrayOfNulls(size)
        }
    }
}
