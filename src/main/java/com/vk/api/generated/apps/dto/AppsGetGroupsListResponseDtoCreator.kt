/*
 * Reads AppsGetGroupsListResponseDto back from a Parcel in write order: count, countInstalled, the
 * item size, then each item through its CREATOR.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

class AppsGetGroupsListResponseDtoCreator : Parcelable.Creator<AppsGetGroupsListResponseDto> {
    override fun createFromParcel(parcel: Parcel): AppsGetGroupsListResponseDto {
        val count = parcel.readInt()
        val countInstalled = parcel.readInt()
        // With a written size of 2, repeat runs twice and consumes two AppsGetGroupsListItemDto
        // records, collecting them into a new mutable list.
        val items = mutableListOf<AppsGetGroupsListItemDto>().apply { repeat(parcel.readInt()) { add(AppsGetGroupsListItemDto.CREATOR.createFromParcel(parcel)) } }
        return AppsGetGroupsListResponseDto(
            count = count,
            countInstalled = countInstalled,
            items = items,
        )
    }

    override fun newArray(size: Int): Array<AppsGetGroupsListResponseDto?> = arrayOfNulls(size)
}
