/*
 * Carries the suggested hashtag strings from a JSON response and moves them across an Android
 * Parcel as one string list.
 */
package com.vk.api.generated.wall.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class WallGetSuggestedHashtagsResponseDto(
    @SerializedName("hashtags")
    private val hashtags: List<String>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(hashtags)
    }

    public class WallGetSuggestedHashtagsResponseDtoCreator :
            Parcelable.Creator<WallGetSuggestedHashtagsResponseDto> {
        override fun createFromParcel(parcel: Parcel): WallGetSuggestedHashtagsResponseDto {
            // The !! throws if the parcel held a null list, but writeToParcel writes the
            // non-nullable hashtags field, so a parcel it produced always holds a list.
            return WallGetSuggestedHashtagsResponseDto(parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<WallGetSuggestedHashtagsResponseDto?> =
                arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<WallGetSuggestedHashtagsResponseDto> =
                WallGetSuggestedHashtagsResponseDtoCreator()
    }
}
