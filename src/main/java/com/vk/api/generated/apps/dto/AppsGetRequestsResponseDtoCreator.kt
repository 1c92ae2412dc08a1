/*
 * Rebuilds AppsGetRequestsResponseDto by reading the item list, the count, the profiles and the
 * apps, in the order writeToParcel emitted them.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.users.dto.UsersUserFullDto

class AppsGetRequestsResponseDtoCreator : Parcelable.Creator<AppsGetRequestsResponseDto> {
    override fun createFromParcel(parcel: Parcel): AppsGetRequestsResponseDto {
        val items = mutableListOf<AppsRequestItemDto>().apply { repeat(parcel.readInt()) { add(AppsRequestItemDto.CREATOR.createFromParcel(parcel)) } }
        // The count lies between the item records and the profile size; reading it earlier would
        // take the items size as the count.
        val count = parcel.readInt()
        // Each profile is resolved with the DTO class's loader and must be non-null, or the !!
        // throws a NullPointerException.
        val profiles = mutableListOf<UsersUserFullDto>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable<UsersUserFullDto>(AppsGetRequestsResponseDto::class.java.classLoader)!!) } }
        // Apps use the same sized-list and readParcelable pattern as the profiles.
        val apps = mutableListOf<AppsAppDto>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable<AppsAppDto>(AppsGetRequestsResponseDto::class.java.classLoader)!!) } }
        return AppsGetRequestsResponseDto(
            items = items,
            count = count,
            profiles = profiles,
            apps = apps,
        )
    }

    override fun newArray(size: Int): Array<AppsGetRequestsResponseDto?> = arrayOfNulls(size)
}
