/*
 * Holds one required banner text, mapped by Gson from the "text" key; its parcel form is that
 * single string.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param text - Banner text
 */
data class MarketOrderInfoBannerDto(
    @SerializedName("text")
    private val text: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    class Creator : Parcelable.Creator<MarketOrderInfoBannerDto> {
        /**
         * `readString()!!` throws if the parcel holds null at this position, since `text` is
         * non-nullable.
         */
        override fun createFromParcel(source: Parcel): MarketOrderInfoBannerDto = MarketOrderInfoBannerDto(
            text = source.readString()!!,
        )

        /**
         * Supplies an all-null array when a `Parcel` reads banner arrays.
         */
        override fun newArray(size: Int): Array<MarketOrderInfoBannerDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketOrderInfoBannerDto> = Creator()
    }
}
