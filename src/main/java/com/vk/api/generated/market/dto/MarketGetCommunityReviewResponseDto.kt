/*
 * Wraps a single community review and passes it through an Android Parcel by delegating entirely
 * to the review's own serialization.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetCommunityReviewResponseDto(
    @SerializedName("review")
    val review: MarketCommunityReviewDto
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // No size or presence marker is written, so createFromParcel reads the review directly
        // with its CREATOR from the same position.
        review.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<MarketGetCommunityReviewResponseDto> {
        override fun createFromParcel(parcel: Parcel): MarketGetCommunityReviewResponseDto = with(parcel) {
            MarketGetCommunityReviewResponseDto(
                review = MarketCommunityReviewDto.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MarketGetCommunityReviewResponseDto?> = arrayOfNulls(size)
    }
}
