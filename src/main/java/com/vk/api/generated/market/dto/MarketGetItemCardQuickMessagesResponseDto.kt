/*
 * Wraps a list of quick-message entries parsed from JSON and makes it Parcelable. The list is
 * written as its size followed by each entry's own fields. CREATOR rebuilds the list by calling
 * the entry creator once per counted element.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetItemCardQuickMessagesResponseDto(
    @SerializedName("items")
    val items: List<MarketItemCardQuickMessageDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // No class name is written for each entry, so the reader must already know the element
            // type. A size of 0 writes nothing more and reads back as an empty list.
            writeInt(items.size)
            items.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketGetItemCardQuickMessagesResponseDto> = object :
            Parcelable.Creator<MarketGetItemCardQuickMessagesResponseDto> {
            override fun createFromParcel(parcel: Parcel) =
                MarketGetItemCardQuickMessagesResponseDto(
                items = List(parcel.readInt()) {
                    MarketItemCardQuickMessageDto.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int) =
                arrayOfNulls<MarketGetItemCardQuickMessagesResponseDto>(size)
        }
    }
}
