package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetSimilarItemsForUserResponseDto(
    @SerializedName("items")
    val items: List<MarketMarketItemFullDto>,
    @SerializedName("next_from")
    val nextFrom: Int? = null
) : Parcelable {
    /**
     * Items are written inline through their own writeToParcel with no class name, so the reader
     * rebuilds each one with MarketMarketItemFullDto.CREATOR after reading the size.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        for (i in items) {
            i.writeToParcel(dest, flags)
        }
        // nextFrom is written as a flag and then the value: null writes only 0, while 5 writes 1
        // then 5, and the reader checks the flag before reading a second Int.
        if (nextFrom == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(nextFrom)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MarketGetSimilarItemsForUserResponseDto> {
        override fun createFromParcel(parcel: Parcel): MarketGetSimilarItemsForUserResponseDto = MarketGetSimilarItemsForUserResponseDto(
            mutableListOf<MarketMarketItemFullDto>().apply {
                // The repeat count is the items size written first, so reads stay aligned only
                // while both methods handle the same fields in the same order.
                repeat(parcel.readInt()) {
                    add(MarketMarketItemFullDto.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<MarketGetSimilarItemsForUserResponseDto?> = arrayOfNulls(size)
    }
}
