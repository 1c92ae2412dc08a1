/*
 * Pairs each constant with its API string and parcels it by its Kotlin constant name, which
 * CREATOR resolves with valueOf.
 */
package com.vk.api.generated.catalog.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Store whose purchases a catalog block lists; sent by value.
 */
enum class CatalogGetBlockItemsMerchantDto(val value: String) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogGetBlockItemsMerchantDto> = object : Parcelable.Creator<CatalogGetBlockItemsMerchantDto> {
            // Needs a name this enum declares: a null string throws at !!, and any other unknown
            // name makes valueOf throw IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel): CatalogGetBlockItemsMerchantDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<CatalogGetBlockItemsMerchantDto?> = arrayOfNulls(size)
        }
    }
}
