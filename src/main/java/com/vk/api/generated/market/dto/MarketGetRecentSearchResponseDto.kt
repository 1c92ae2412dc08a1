/*
 * Carries the recent search strings from the JSON key "queries" and writes them into a Parcel as
 * one string list, which CREATOR reads back in the same order.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param queries - Recent queries string array.
 */
public data class MarketGetRecentSearchResponseDto(
    @SerializedName("queries")
    private val queries: List<String>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeStringList accepts a null list and createStringArrayList then returns null, so
        // absent queries come back as null, not as an empty list.
        dest.writeStringList(queries)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketGetRecentSearchResponseDto> = object : Parcelable.Creator<MarketGetRecentSearchResponseDto> {
            override fun createFromParcel(parcel: Parcel): MarketGetRecentSearchResponseDto = MarketGetRecentSearchResponseDto(
                queries = parcel.createStringArrayList(),
            )

            override fun newArray(size: Int): Array<MarketGetRecentSearchResponseDto?> = arrayOfNulls(size)
        }
    }
}
