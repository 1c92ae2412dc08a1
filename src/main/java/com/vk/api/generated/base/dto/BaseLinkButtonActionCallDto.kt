package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The phone a call action dials.
 *
 * @param phone - Phone number
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class BaseLinkButtonActionCallDto(
    @SerializedName("phone")
    val phone: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(phone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonActionCallDto> = object : Parcelable.Creator<BaseLinkButtonActionCallDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BaseLinkButtonActionCallDto {
                val loader = BaseLinkButtonActionCallDto::class.java.classLoader
                return BaseLinkButtonActionCallDto(
                    phone = parcel.readValue(loader) as String
                )
            }

            override fun newArray(size: Int): Array<BaseLinkButtonActionCallDto?> = arrayOfNulls(size)
        }
    }
}
