/*
 * Holds the recipients and button titles for a custom market button that writes to someone, mapped
 * from JSON keys and passed through Android Parcels. Both lists are written as a count plus
 * elements, recipients first and titles second. createFromParcel must read them in that same
 * order, because a Parcel has no field names to match on.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketCustomButtonTypeWritePresetDto(
    @SerializedName("recipients")
    private val recipients: List<MarketCustomButtonListingDto>,
    @SerializedName("button_titles")
    private val buttonTitles: List<MarketCustomButtonTitlesListingDto>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(recipients.size)
        recipients.forEach { it.writeToParcel(this, flags) }
        // The titles block starts right after the last recipient; one recipient and two titles
        // give 1, the recipient, 2, then both titles.
        writeInt(buttonTitles.size)
        buttonTitles.forEach { it.writeToParcel(this, flags) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketCustomButtonTypeWritePresetDto> = object :
            Parcelable.Creator<MarketCustomButtonTypeWritePresetDto> {
            override fun createFromParcel(parcel: Parcel): MarketCustomButtonTypeWritePresetDto =
                MarketCustomButtonTypeWritePresetDto(
                        recipients = ArrayList<MarketCustomButtonListingDto>().apply {
                        repeat(parcel.readInt()) {
                            add(MarketCustomButtonListingDto.CREATOR.createFromParcel(parcel))
                        }
                    },
                        buttonTitles = ArrayList<MarketCustomButtonTitlesListingDto>().apply {
                        repeat(parcel.readInt()) {
                            add(MarketCustomButtonTitlesListingDto.CREATOR.createFromParcel(parcel))
                        }
                    }
                )

            override fun newArray(size: Int): Array<MarketCustomButtonTypeWritePresetDto?> = arrayOfNulls(size)
        }
    }
}
