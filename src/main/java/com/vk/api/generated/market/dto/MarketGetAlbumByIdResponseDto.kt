/*
 * Converts a market album lookup response, a count plus a list of albums, to and from a Parcel.
 * CREATOR reads back the count and the size-prefixed list in the order writeToParcel writes them.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MarketGetAlbumByIdResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<MarketMarketAlbumDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        for (item in items) {
            // writeParcelable records each element's class before its data, which is why the
            // reader uses readParcelable with a class loader.
            dest.writeParcelable(item, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketGetAlbumByIdResponseDto> = object : Parcelable.Creator<MarketGetAlbumByIdResponseDto> {
            override fun createFromParcel(parcel: Parcel): MarketGetAlbumByIdResponseDto {
                return MarketGetAlbumByIdResponseDto(
                    count = parcel.readInt(),
                    items = buildList {
                        repeat(parcel.readInt()) {
                            // The loop runs as many times as the size written before the list. For
                            // two albums the parcel holds count, 2, album, album, and !! throws if
                            // an element reads back as null.
                            add(parcel.readParcelable<MarketMarketAlbumDto>(MarketGetAlbumByIdResponseDto::class.java.classLoader)!!)
                        }
                    },
                )
            }

            override fun newArray(size: Int): Array<MarketGetAlbumByIdResponseDto?> = arrayOfNulls(size)
        }
    }
}
