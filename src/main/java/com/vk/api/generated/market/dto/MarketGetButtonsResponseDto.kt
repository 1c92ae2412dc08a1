/*
 * Converts a market custom-buttons response to and from a Parcel. Unlike the sibling responses,
 * the item list comes first, then the count, then a nullable enabled flag. CREATOR mirrors that
 * order exactly. The nullable Boolean takes one or two ints depending on whether it is present.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MarketGetButtonsResponseDto(
    @SerializedName("items")
    private val items: List<MarketCustomButtonFullDto>,
    @SerializedName("count")
    private val count: Int,
    @SerializedName("enabled")
    private val enabled: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The list size goes first so the reader knows how many buttons to read before reaching
        // count.
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
        dest.writeInt(count)
        // Three states need up to two ints: null writes 0, true writes 1 then 1, and false writes
        // 1 then 0.
        if (enabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (enabled) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketGetButtonsResponseDto> = object : Parcelable.Creator<MarketGetButtonsResponseDto> {
            override fun createFromParcel(parcel: Parcel): MarketGetButtonsResponseDto {
                return MarketGetButtonsResponseDto(
                    items = buildList {
                        repeat(parcel.readInt()) {
                            add(parcel.readParcelable<MarketCustomButtonFullDto>(MarketGetButtonsResponseDto::class.java.classLoader)!!)
                        }
                    },
                    count = parcel.readInt(),
                    enabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<MarketGetButtonsResponseDto?> = arrayOfNulls(size)
        }
    }
}
