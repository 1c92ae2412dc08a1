/*
 * Groups a rating, a list of reviews and a link string from JSON, and makes them Parcelable. The
 * rating's fields are written first, then the review count and each review, then the link. CREATOR
 * reads in that order.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetItemReviewsResponseDto(
    @SerializedName("rating")
    val rating: MarketItemRatingDto,
    @SerializedName("reviews")
    val reviews: List<MarketItemSkuReviewDto>,
    @SerializedName("faq_link")
    val faqLink: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The rating has no size or flag in front of it, so it must be the first thing read
            // back.
            rating.writeToParcel(this, flags)
            writeInt(reviews.size)
            reviews.forEach {
                it.writeToParcel(this, flags)
            }
            writeString(faqLink)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketGetItemReviewsResponseDto> = object :
            Parcelable.Creator<MarketGetItemReviewsResponseDto> {
            override fun createFromParcel(parcel: Parcel) =
                MarketGetItemReviewsResponseDto(
                rating = MarketItemRatingDto.CREATOR.createFromParcel(parcel),
                reviews = List(parcel.readInt()) {
                    MarketItemSkuReviewDto.CREATOR.createFromParcel(parcel)
                },
                faqLink = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<MarketGetItemReviewsResponseDto>(size)
        }
    }
}
