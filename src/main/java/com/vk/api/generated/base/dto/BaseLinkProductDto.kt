package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.market.dto.MarketPriceDto

/**
 * Product of a link.
 *
 * @param price - Price
 * @param merchant - Merchant
 * @param category - Category
 * @param stocks - Number of items in stock
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class BaseLinkProductDto(
    @SerializedName("price")
    val price: MarketPriceDto,
    @SerializedName("merchant")
    val merchant: String,
    @SerializedName("category")
    val category: BaseLinkProductCategoryDto? = null,
    @SerializedName("stocks")
    val stocks: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(price)
        parcel.writeValue(merchant)
        parcel.writeValue(category)
        parcel.writeValue(stocks)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkProductDto> = object : Parcelable.Creator<BaseLinkProductDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BaseLinkProductDto {
                val loader = BaseLinkProductDto::class.java.classLoader
                return BaseLinkProductDto(
                    price = parcel.readValue(loader) as MarketPriceDto,
                    merchant = parcel.readValue(loader) as String,
                    category = parcel.readValue(loader) as BaseLinkProductCategoryDto?,
                    stocks = parcel.readValue(loader) as Int?
                )
            }

            override fun newArray(size: Int): Array<BaseLinkProductDto?> = arrayOfNulls(size)
        }
    }
}
