/*
 * Holds the titles for a custom market button that opens a preset, mapped from the "button_titles"
 * JSON key and passed through Android Parcels. writeToParcel stores the list as a count followed
 * by each element, and CREATOR reads it back in that order, with
 * MarketCustomButtonTitlesListingDto handling each element.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketCustomButtonTypeOpenPresetDto(
    @SerializedName("button_titles")
    private val buttonTitles: List<MarketCustomButtonTitlesListingDto>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The count comes first so the reader knows how many elements follow; two titles give 2,
        // then both entries.
        writeInt(buttonTitles.size)
        buttonTitles.forEach { it.writeToParcel(this, flags) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketCustomButtonTypeOpenPresetDto> = object :
            Parcelable.Creator<MarketCustomButtonTypeOpenPresetDto> {
            override fun createFromParcel(parcel: Parcel): MarketCustomButtonTypeOpenPresetDto =
                MarketCustomButtonTypeOpenPresetDto(
                        buttonTitles = ArrayList<MarketCustomButtonTitlesListingDto>().apply {
                        repeat(parcel.readInt()) {
                            add(MarketCustomButtonTitlesListingDto.CREATOR.createFromParcel(parcel))
                        }
                    }
                )

            override fun newArray(size: Int): Array<MarketCustomButtonTypeOpenPresetDto?> = arrayOfNulls(size)
        }
    }
}
