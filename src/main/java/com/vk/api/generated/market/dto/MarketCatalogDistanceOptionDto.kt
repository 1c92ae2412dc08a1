/*
 * Holds one selectable distance as a display title and an integer value, and writes both to a
 * Parcel in the order title then value; createFromParcel reads them back in that same order.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Represents one distance option for market catalog.
 */
public data class MarketCatalogDistanceOptionDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("value")
    private val `value`: Int,
) : Parcelable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(parcel: Parcel, flags: Int): Unit {
        parcel.writeString(this.title)
        parcel.writeInt(this.`value`)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketCatalogDistanceOptionDto> =
                object : Parcelable.Creator<MarketCatalogDistanceOptionDto> {
            // title is non-null, so the string read back is asserted with !!. A parcel holding
            // null at that position throws NullPointerException here.
            public override fun createFromParcel(parcel: Parcel): MarketCatalogDistanceOptionDto =
                    MarketCatalogDistanceOptionDto(
                title = parcel.readString()!!,
                value = parcel.readInt()
                    )

            public override fun newArray(size: Int): Array<MarketCatalogDistanceOptionDto?> = arrayOfNulls(size)
        }
    }
}
