/*
 * Holds the same single items field as MarketGetItemCardQuickMessagesResponseDto and uses the same
 * parcel layout. That layout is the list size followed by each quick-message entry written inline.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetItemCardQuickMessagesResponseObjectDto(
    @SerializedName("items")
    val items: List<MarketItemCardQuickMessageDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The size has to come first because createFromParcel reads it before any entry to
            // know how many creator calls to make. For example, with 3 entries it reads 3 and then
            // makes three calls.
            writeInt(items.size)
            items.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketGetItemCardQuickMessagesResponseObjectDto> = object :
            Parcelable.Creator<MarketGetItemCardQuickMessagesResponseObjectDto> {
            override fun createFromParcel(parcel: Parcel) =
                MarketGetItemCardQuickMessagesResponseObjectDto(
                items = List(parcel.readInt()) {
                    MarketItemCardQuickMessageDto.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int) =
                arrayOfNulls<MarketGetItemCardQuickMessagesResponseObjectDto>(size)
        }
    }
}
