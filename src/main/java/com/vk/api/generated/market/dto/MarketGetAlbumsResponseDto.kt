/*
 * Converts a market albums response to and from a Parcel. The response is a count, a size-prefixed
 * list of albums, and a skip-count flag. CREATOR reads the values in the same order writeToParcel
 * writes them, so the flag must stay last on both sides.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MarketGetAlbumsResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<MarketMarketAlbumDto>,
    @SerializedName("is_skip_items_count")
    private val isSkipItemsCount: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        for (item in items) {
            // Each album carries its class name, so the reader resolves it with readParcelable and
            // this class's loader.
            dest.writeParcelable(item, flags)
        }
        // The Boolean is stored as 1 or 0 after the whole list.
        dest.writeInt(if (isSkipItemsCount) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketGetAlbumsResponseDto> = object : Parcelable.Creator<MarketGetAlbumsResponseDto> {
            override fun createFromParcel(parcel: Parcel): MarketGetAlbumsResponseDto {
                return MarketGetAlbumsResponseDto(
                    count = parcel.readInt(),
                    items = buildList {
                        repeat(parcel.readInt()) {
                            add(parcel.readParcelable<MarketMarketAlbumDto>(MarketGetAlbumsResponseDto::class.java.classLoader)!!)
                        }
                    },
                    isSkipItemsCount = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<MarketGetAlbumsResponseDto?> = arrayOfNulls(size)
        }
    }
}
