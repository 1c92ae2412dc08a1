package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<MarketMarketItemDto>,
    @SerializedName("variants")
    val variants: List<MarketMarketItemDto>? = null
) : Parcelable {
    /**
     * Fields are written in a fixed order that createFromParcel reads back: count, the items size
     * and each item, then the variants block, so both methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        for (i in items) {
            dest.writeParcelable(i, flags)
        }
        // A 0 or 1 flag marks whether variants is present, so null and an empty list stay
        // distinct: an empty list writes 1 then 0.
        if (variants == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(variants.size)
            for (i in variants) {
                dest.writeParcelable(i, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MarketGetResponseDto> {
        // Elements are taken as read, without a null check
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MarketGetResponseDto = MarketGetResponseDto(
            parcel.readInt(),
            mutableListOf<MarketMarketItemDto?>().apply {
                // The size written before the items sets how many elements are read, and each
                // element's class is resolved with this DTO's class loader.
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(MarketGetResponseDto::class.java.classLoader))
                }
            } as List<MarketMarketItemDto>,
            if (parcel.readInt() == 0) null else mutableListOf<MarketMarketItemDto?>().apply {
                repeat(parcel.readInt()) {
                    // Reached only when the flag read just before is nonzero; the size comes from
                    // the second writeInt in the else branch above.
                    add(parcel.readParcelable(MarketGetResponseDto::class.java.classLoader))
                }
            } as List<MarketMarketItemDto>)

        override fun newArray(size: Int): Array<MarketGetResponseDto?> = arrayOfNulls(size)
    }
}
