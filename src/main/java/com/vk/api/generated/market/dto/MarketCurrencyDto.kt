package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Currency of a price.
 *
 * @param id - Currency ID
 * @param name - Currency name
 * @param title - Currency sign
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class MarketCurrencyDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("title")
    val title: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(name)
        parcel.writeValue(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketCurrencyDto> = object : Parcelable.Creator<MarketCurrencyDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MarketCurrencyDto {
                val loader = MarketCurrencyDto::class.java.classLoader
                return MarketCurrencyDto(
                    id = parcel.readValue(loader) as Int,
                    name = parcel.readValue(loader) as String,
                    title = parcel.readValue(loader) as String
                )
            }

            override fun newArray(size: Int): Array<MarketCurrencyDto?> = arrayOfNulls(size)
        }
    }
}
