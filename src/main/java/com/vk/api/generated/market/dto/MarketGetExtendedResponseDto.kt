/*
 * Holds a market response that Gson fills from JSON through the serialized names: a count, a list
 * of full item records and an optional list of variants. The class is Parcelable so it can pass
 * between Android components. writeToParcel writes the fields in a fixed order and CREATOR reads
 * them back in exactly that order, so the two must always change together.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetExtendedResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<MarketMarketItemFullDto>,
    @SerializedName("variants")
    val variants: List<MarketMarketItemFullDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // count is written apart from items.size, so the two values need not match.
            writeInt(count)
            writeInt(items.size)
            items.forEach {
                it.writeToParcel(this, flags)
            }
            // A 0 or 1 flag comes before variants, so an empty list (flag 1, then size 0) stays
            // distinct from null (flag 0 alone).
            if (variants == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(variants.size)
                variants.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketGetExtendedResponseDto> = object :
            Parcelable.Creator<MarketGetExtendedResponseDto> {
            override fun createFromParcel(parcel: Parcel) =
                MarketGetExtendedResponseDto(
                count = parcel.readInt(),
                items = List(parcel.readInt()) {
                    MarketMarketItemFullDto.CREATOR.createFromParcel(parcel)
                },
                variants = if (parcel.readInt() == 0) {
                    null
                } else {
                    List(parcel.readInt()) {
                        MarketMarketItemFullDto.CREATOR.createFromParcel(parcel)
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<MarketGetExtendedResponseDto>(size)
        }
    }
}
