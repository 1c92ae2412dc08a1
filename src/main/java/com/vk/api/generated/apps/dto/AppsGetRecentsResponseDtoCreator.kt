/*
 * Reconstructs AppsGetRecentsResponseDto from a Parcel by reading count, then the size and that
 * many AppsHintAppItemDto records.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

class AppsGetRecentsResponseDtoCreator : Parcelable.Creator<AppsGetRecentsResponseDto> {
    override fun createFromParcel(parcel: Parcel): AppsGetRecentsResponseDto {
        val count = parcel.readInt()
        // Items are decoded through AppsHintAppItemDto.CREATOR directly, matching the direct
        // writeToParcel call, so no class name or class loader is involved.
        val items = mutableListOf<AppsHintAppItemDto>().apply { repeat(parcel.readInt()) { add(AppsHintAppItemDto.CREATOR.createFromParcel(parcel)) } }
        return AppsGetRecentsResponseDto(
            count = count,
            items = items,
        )
    }

    override fun newArray(size: Int): Array<AppsGetRecentsResponseDto?> = arrayOfNulls(size)
}
