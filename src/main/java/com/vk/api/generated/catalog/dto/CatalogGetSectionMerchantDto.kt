/*
 * Pairs each merchant constant with its API string; parcelling ignores that string and writes the
 * constant name, which valueOf reads back.
 */
package com.vk.api.generated.catalog.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Store whose purchases a catalog section lists; sent by value.
 */
enum class CatalogGetSectionMerchantDto(val value: String) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogGetSectionMerchantDto> = object : Parcelable.Creator<CatalogGetSectionMerchantDto> {
            // Renaming a constant breaks reading any parcel that holds the old name, since valueOf
            // matches names exactly.
            override fun createFromParcel(parcel: Parcel): CatalogGetSectionMerchantDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<CatalogGetSectionMerchantDto?> = arrayOfNulls(size)
        }
    }
}
