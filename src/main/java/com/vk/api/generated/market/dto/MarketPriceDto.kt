package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Price of a market item.
 *
 * @param amount - Amount in the smallest units of the currency
 * @param currency - Currency
 * @param text - Price as text
 * @param discountRate - Discount rate
 * @param oldAmount - Amount before the discount
 * @param oldAmountText - Amount before the discount as text
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class MarketPriceDto(
    @SerializedName("amount")
    val amount: String,
    @SerializedName("currency")
    val currency: MarketCurrencyDto,
    @SerializedName("text")
    val text: String,
    @SerializedName("discount_rate")
    val discountRate: Int? = null,
    @SerializedName("old_amount")
    val oldAmount: String? = null,
    @SerializedName("old_amount_text")
    val oldAmountText: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(amount)
        parcel.writeValue(currency)
        parcel.writeValue(text)
        parcel.writeValue(discountRate)
        parcel.writeValue(oldAmount)
        parcel.writeValue(oldAmountText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketPriceDto> = object : Parcelable.Creator<MarketPriceDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MarketPriceDto {
                val loader = MarketPriceDto::class.java.classLoader
                return MarketPriceDto(
                    amount = parcel.readValue(loader) as String,
                    currency = parcel.readValue(loader) as MarketCurrencyDto,
                    text = parcel.readValue(loader) as String,
                    discountRate = parcel.readValue(loader) as Int?,
                    oldAmount = parcel.readValue(loader) as String?,
                    oldAmountText = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<MarketPriceDto?> = arrayOfNulls(size)
        }
    }
}
