/*
 * Names the screen a video search is made from; the enum is Parcelable by constant name, which
 * writeToParcel stores and CREATOR resolves.
 */
package com.vk.api.generated.catalog.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Screen a video search is made from; sent by value.
 */
enum class CatalogGetVideoSearchSmartTvScreenRefDto(val value: String) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogGetVideoSearchSmartTvScreenRefDto> = object : Parcelable.Creator<CatalogGetVideoSearchSmartTvScreenRefDto> {
            // valueOf needs the exact stored name: null fails at !!, and an undeclared name throws
            // IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel): CatalogGetVideoSearchSmartTvScreenRefDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<CatalogGetVideoSearchSmartTvScreenRefDto?> = arrayOfNulls(size)
        }
    }
}
