/*
 * Lists the kinds of data a catalog section holds, here only inline_groups; Gson maps it by that
 * text, and a parcel by the name INLINE_GROUPS.
 */
package com.vk.api.generated.catalog.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Kind of data a catalog section holds.
 */
enum class CatalogSectionDataTypeDto(val value: String) : Parcelable {
    @SerializedName("inline_groups")
    INLINE_GROUPS("inline_groups");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogSectionDataTypeDto> = object : Parcelable.Creator<CatalogSectionDataTypeDto> {
            // A null string throws at !!, and the lowercase inline_groups would make valueOf
            // throw.
            override fun createFromParcel(parcel: Parcel): CatalogSectionDataTypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<CatalogSectionDataTypeDto?> = arrayOfNulls(size)
        }
    }
}
