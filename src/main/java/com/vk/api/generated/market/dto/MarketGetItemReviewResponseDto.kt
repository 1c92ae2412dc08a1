/*
 * Wraps a single review object from JSON. Its parcel form is just that review's own fields, with
 * no header, flag or size in front.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetItemReviewResponseDto(
    @SerializedName("review")
    val review: MarketItemSkuReviewDto
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nothing is written before the review, so createFromParcel gives the parcel straight to
        // MarketItemSkuReviewDto.CREATOR.
        review.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketGetItemReviewResponseDto> = object :
            Parcelable.Creator<MarketGetItemReviewResponseDto> {
            override fun createFromParcel(parcel: Parcel) =
                MarketGetItemReviewResponseDto(
                review = MarketItemSkuReviewDto.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<MarketGetItemReviewResponseDto>(size)
        }
    }
}
