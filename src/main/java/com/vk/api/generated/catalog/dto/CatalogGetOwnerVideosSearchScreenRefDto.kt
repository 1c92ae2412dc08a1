/*
 * Carries a screen reference for an owner video search; Gson uses each constant's SerializedName
 * text, while writeToParcel stores the Kotlin constant name instead.
 */
package com.vk.api.generated.catalog.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Screen an owner video search is made from; sent by value.
 */
enum class CatalogGetOwnerVideosSearchScreenRefDto(val value: String) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogGetOwnerVideosSearchScreenRefDto> = object : Parcelable.Creator<CatalogGetOwnerVideosSearchScreenRefDto> {
            // valueOf accepts only a declared constant name, so a null or unknown string throws
            // rather than yielding a default.
            override fun createFromParcel(parcel: Parcel): CatalogGetOwnerVideosSearchScreenRefDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<CatalogGetOwnerVideosSearchScreenRefDto?> = arrayOfNulls(size)
        }
    }
}
