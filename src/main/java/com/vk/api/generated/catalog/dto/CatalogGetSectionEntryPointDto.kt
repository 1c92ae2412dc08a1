/*
 * Names the entry point of a section request; each constant parcels as its Kotlin name, and
 * CREATOR maps that name back with valueOf.
 */
package com.vk.api.generated.catalog.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Place a catalog section is opened from; sent by value.
 */
enum class CatalogGetSectionEntryPointDto(val value: String) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogGetSectionEntryPointDto> = object : Parcelable.Creator<CatalogGetSectionEntryPointDto> {
            // Throws on a null string at !! and on any name the enum does not declare.
            override fun createFromParcel(parcel: Parcel): CatalogGetSectionEntryPointDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<CatalogGetSectionEntryPointDto?> = arrayOfNulls(size)
        }
    }
}
