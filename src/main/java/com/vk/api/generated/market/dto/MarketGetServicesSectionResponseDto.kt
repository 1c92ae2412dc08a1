package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetServicesSectionResponseDto(
    @SerializedName("total_count")
    val totalCount: Int,
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<MarketMarketItemDto>,
    @SerializedName("header")
    val header: String,
    @SerializedName("view_type")
    val viewType: MarketServicesViewTypeDto
) : Parcelable {
    /**
     * The order written is totalCount, count, the items size and items, header, then the view
     * type, and createFromParcel mirrors it step by step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalCount)
        dest.writeInt(count)
        dest.writeInt(items.size)
        for (i in items) {
            dest.writeParcelable(i, flags)
        }
        dest.writeString(header)
        // The view type writes itself inline rather than through writeParcelable, so no class name
        // is stored and the reader must call MarketServicesViewTypeDto.CREATOR directly.
        viewType.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * The header is read with a non-null assertion, so a null string at that spot in the parcel
     * throws instead of building an object with a null header.
     */
    companion object CREATOR : Parcelable.Creator<MarketGetServicesSectionResponseDto> {
        // Elements are taken as read, without a null check
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MarketGetServicesSectionResponseDto = MarketGetServicesSectionResponseDto(
            parcel.readInt(),
            parcel.readInt(),
            mutableListOf<MarketMarketItemDto?>().apply {
                // The loop count is the items size written earlier, and each element is rebuilt
                // from the class name that writeParcelable stored with it.
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(MarketGetServicesSectionResponseDto::class.java.classLoader))
                }
            } as List<MarketMarketItemDto>,
            parcel.readString()!!,
            MarketServicesViewTypeDto.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<MarketGetServicesSectionResponseDto?> = arrayOfNulls(size)
    }
}
