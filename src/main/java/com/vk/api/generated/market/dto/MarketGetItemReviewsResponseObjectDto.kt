/*
 * Holds the same rating, reviews and link fields as MarketGetItemReviewsResponseDto and uses the
 * same parcel order. That order is the rating fields, the review count with each review inline,
 * and then the link string.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetItemReviewsResponseObjectDto(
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
            rating.writeToParcel(this, flags)
            // Writing the size before the reviews lets createFromParcel know where the list ends
            // and the faqLink string begins.
            writeInt(reviews.size)
            reviews.forEach {
                it.writeToParcel(this, flags)
            }
            writeString(faqLink)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketGetItemReviewsResponseObjectDto> = object :
            Parcelable.Creator<MarketGetItemReviewsResponseObjectDto> {
            override fun createFromParcel(parcel: Parcel) =
                MarketGetItemReviewsResponseObjectDto(
                rating = MarketItemRatingDto.CREATOR.createFromParcel(parcel),
                reviews = List(parcel.readInt()) {
                    MarketItemSkuReviewDto.CREATOR.createFromParcel(parcel)
                },
                faqLink = parcel.readString()!!
            )

            override fun newArray(size: Int) =
                arrayOfNulls<MarketGetItemReviewsResponseObjectDto>(size)
        }
    }
}
