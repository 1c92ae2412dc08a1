package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetSimilarItemsResponseObjectDto(
    @SerializedName("items")
    val items: List<MarketMarketItemFullDto>,
    @SerializedName("next_from")
    val nextFrom: Int? = null
) : Parcelable {
    /**
     * Each item writes its own fields straight into the parcel after the list size, so the
     * matching read must use MarketMarketItemFullDto.CREATOR rather than readParcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        for (i in items) {
            i.writeToParcel(dest, flags)
        }
        // A presence flag precedes nextFrom: absent gives the single Int 0, and a value of 12
        // gives 1 followed by 12.
        if (nextFrom == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(nextFrom)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MarketGetSimilarItemsResponseObjectDto> {
        override fun createFromParcel(parcel: Parcel): MarketGetSimilarItemsResponseObjectDto = MarketGetSimilarItemsResponseObjectDto(
            mutableListOf<MarketMarketItemFullDto>().apply {
                // The repeat count is the size written first, and each element consumes exactly
                // the fields its own writeToParcel produced, leaving the parcel positioned at the
                // nextFrom flag.
                repeat(parcel.readInt()) {
                    add(MarketMarketItemFullDto.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<MarketGetSimilarItemsResponseObjectDto?> = arrayOfNulls(size)
    }
}
