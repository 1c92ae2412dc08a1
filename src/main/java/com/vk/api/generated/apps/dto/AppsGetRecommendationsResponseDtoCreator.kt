/*
 * Reads AppsGetRecommendationsResponseDto from a Parcel: count first, then a size and that many
 * hint items, mirroring writeToParcel.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

class AppsGetRecommendationsResponseDtoCreator : Parcelable.Creator<AppsGetRecommendationsResponseDto> {
    override fun createFromParcel(parcel: Parcel): AppsGetRecommendationsResponseDto {
        val count = parcel.readInt()
        // For a stored size of 3, three AppsHintAppItemDto records are read back to back; reads
        // must stay in step with the written layout.
        val items = mutableListOf<AppsHintAppItemDto>().apply { repeat(parcel.readInt()) { add(AppsHintAppItemDto.CREATOR.createFromParcel(parcel)) } }
        return AppsGetRecommendationsResponseDto(
            count = count,
            items = items,
        )
    }

    override fun newArray(size: Int): Array<AppsGetRecommendationsResponseDto?> = arrayOfNulls(size)
}
