package com.vk.api.generated.link.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Aliexpress properties of a link.
 *
 * @param isAliexpressProduct - Whether the link leads to an Aliexpress product
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class LinkAliexpressPropertiesDto(
    @SerializedName("is_aliexpress_product")
    val isAliexpressProduct: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isAliexpressProduct)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkAliexpressPropertiesDto> = object : Parcelable.Creator<LinkAliexpressPropertiesDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): LinkAliexpressPropertiesDto {
                val loader = LinkAliexpressPropertiesDto::class.java.classLoader
                return LinkAliexpressPropertiesDto(
                    isAliexpressProduct = parcel.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<LinkAliexpressPropertiesDto?> = arrayOfNulls(size)
        }
    }
}
