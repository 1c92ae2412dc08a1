/*
 * Converts a market item lookup response with full item details, a count plus a list of items, to
 * and from a Parcel. writeToParcel and CREATOR read and write the values in the same order.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MarketGetByIdExtendedResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<MarketMarketItemFullDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // The size written here is what the reader's repeat loop uses, while count is kept as an
        // independent value.
        dest.writeInt(items.size)
        for (item in items) {
            // Items are written inline without a class-name header, so the reader must call
            // MarketMarketItemFullDto.CREATOR directly rather than readParcelable.
            item.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketGetByIdExtendedResponseDto> = object : Parcelable.Creator<MarketGetByIdExtendedResponseDto> {
            override fun createFromParcel(parcel: Parcel): MarketGetByIdExtendedResponseDto {
                return MarketGetByIdExtendedResponseDto(
                    count = parcel.readInt(),
                    items = buildList {
                        repeat(parcel.readInt()) {
                            // Each call consumes exactly one item's fields from the parcel, so the
                            // loop stays aligned with the size read just before it.
                            add(MarketMarketItemFullDto.CREATOR.createFromParcel(parcel))
                        }
                    },
                )
            }

            override fun newArray(size: Int): Array<MarketGetByIdExtendedResponseDto?> = arrayOfNulls(size)
        }
    }
}
