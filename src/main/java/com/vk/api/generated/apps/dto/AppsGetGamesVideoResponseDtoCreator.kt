/*
 * Rebuilds AppsGetGamesVideoResponseDto from a Parcel by reading count, then a size, then that
 * many items, in the same order writeToParcel wrote them.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

class AppsGetGamesVideoResponseDtoCreator : Parcelable.Creator<AppsGetGamesVideoResponseDto> {
    override fun createFromParcel(parcel: Parcel): AppsGetGamesVideoResponseDto {
        val count = parcel.readInt()
        // A size of zero yields an empty list; each item is read inline through its own CREATOR,
        // with no per-item null marker.
        val items = mutableListOf<AppsGameVideoItemDto>().apply { repeat(parcel.readInt()) { add(AppsGameVideoItemDto.CREATOR.createFromParcel(parcel)) } }
        return AppsGetGamesVideoResponseDto(
            count = count,
            items = items,
        )
    }

    override fun newArray(size: Int): Array<AppsGetGamesVideoResponseDto?> = arrayOfNulls(size)
}
