package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetSellerResponseTimeResponseObjectDto(
    @SerializedName("minutes")
    val minutes: Int,
    @SerializedName("short_text")
    val shortText: String? = null,
    @SerializedName("long_text")
    val longText: String? = null
) : Parcelable {
    /**
     * Minutes are written first, then shortText, then longText, and createFromParcel reads them in
     * exactly this order, so the two sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(minutes)
        // writeString accepts null and readString returns it, so the optional texts need no
        // separate presence flag, unlike the nullable Int fields in the other DTOs here.
        dest.writeString(shortText)
        dest.writeString(longText)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MarketGetSellerResponseTimeResponseObjectDto> {
        override fun createFromParcel(parcel: Parcel): MarketGetSellerResponseTimeResponseObjectDto = MarketGetSellerResponseTimeResponseObjectDto(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<MarketGetSellerResponseTimeResponseObjectDto?> = arrayOfNulls(size)
    }
}
