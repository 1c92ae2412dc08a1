/*
 * Holds the title and description returned after a community review comment is deleted, mapped
 * from JSON keys and made Parcelable. Both strings are written title first and read back in that
 * order.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketDeleteCommunityReviewCommentResponseDto(
    @SerializedName("result_title")
    private val resultTitle: String,
    @SerializedName("result_description")
    private val resultDescription: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(resultTitle)
        writeString(resultDescription)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketDeleteCommunityReviewCommentResponseDto> = object :
            Parcelable.Creator<MarketDeleteCommunityReviewCommentResponseDto> {
            override fun createFromParcel(parcel: Parcel): MarketDeleteCommunityReviewCommentResponseDto =
                MarketDeleteCommunityReviewCommentResponseDto(
                        resultTitle = parcel.readString()!!,
                        resultDescription = parcel.readString()!!
                )

            override fun newArray(size: Int): Array<MarketDeleteCommunityReviewCommentResponseDto?> =
                arrayOfNulls(size)
        }
    }
}
