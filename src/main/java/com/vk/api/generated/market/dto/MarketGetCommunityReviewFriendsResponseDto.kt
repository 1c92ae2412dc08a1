/*
 * Carries a total count, a page of community review friends and optional paging values, and copies
 * them through an Android Parcel. Friends are written inline by their own writeToParcel, so
 * createFromParcel rebuilds each one with the friend type's CREATOR at the same position.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetCommunityReviewFriendsResponseDto(
    @SerializedName("total_count")
    val totalCount: Int,
    @SerializedName("collection")
    val collection: List<MarketCommunityReviewFriendDto>,
    @SerializedName("has_next")
    val hasNext: Boolean? = null,
    @SerializedName("next_offset")
    val nextOffset: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(totalCount)
        writeInt(collection.size)
        collection.forEach{
            it.writeToParcel(parcel, flags)
        }
        // A nullable Boolean takes two ints, a presence marker and then 1 for true or 0 for false;
        // null writes only the marker.
        if (hasNext == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasNext) 1 else 0)
        }
        if (nextOffset == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(nextOffset)
        }
    }

    companion object CREATOR : Parcelable.Creator<MarketGetCommunityReviewFriendsResponseDto> {
        override fun createFromParcel(parcel: Parcel): MarketGetCommunityReviewFriendsResponseDto = with(parcel) {
            MarketGetCommunityReviewFriendsResponseDto(
                totalCount = parcel.readInt(),
                collection = mutableListOf<MarketCommunityReviewFriendDto>().apply{
                    repeat(times = parcel.readInt()){
                        add(MarketCommunityReviewFriendDto.CREATOR.createFromParcel(parcel))
                    }
                },
                hasNext = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any non-zero stored int reads back as true, matching the 1 written for true.
                    parcel.readInt() != 0
                },
                nextOffset = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<MarketGetCommunityReviewFriendsResponseDto?> = arrayOfNulls(size)
    }
}
