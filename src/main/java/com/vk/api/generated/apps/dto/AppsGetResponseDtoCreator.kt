/*
 * Rebuilds AppsGetResponseDto from a Parcel: count, the sized apps list, then profiles and groups.
 * Each of the last two is preceded by a presence marker that decides between null and a list.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

class AppsGetResponseDtoCreator : Parcelable.Creator<AppsGetResponseDto> {
    override fun createFromParcel(parcel: Parcel): AppsGetResponseDto {
        val count = parcel.readInt()
        // Apps are read with readParcelable and this DTO's class loader; a null entry makes the !!
        // throw.
        val items = mutableListOf<AppsAppDto>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable<AppsAppDto>(AppsGetResponseDto::class.java.classLoader)!!) } }
        // A marker of 0 yields null without reading a size; any nonzero marker counts as present.
        val profiles = if (parcel.readInt() == 0) {
            null
        } else {
            mutableListOf<UsersUserFullDto>().apply {
                // For marker 1 and size 0, this reads nothing further and returns an empty list,
                // not null.
                repeat(parcel.readInt()) { add(parcel.readParcelable<UsersUserFullDto>(AppsGetResponseDto::class.java.classLoader)!!) }
            }
        }
        // This marker is read only after every profile record has been consumed.
        val groups = if (parcel.readInt() == 0) {
            null
        } else {
            mutableListOf<GroupsGroupFullDto>().apply {
                repeat(parcel.readInt()) { add(parcel.readParcelable<GroupsGroupFullDto>(AppsGetResponseDto::class.java.classLoader)!!) }
            }
        }
        return AppsGetResponseDto(
            count = count,
            items = items,
            profiles = profiles,
            groups = groups,
        )
    }

    override fun newArray(size: Int): Array<AppsGetResponseDto?> = arrayOfNulls(size)
}
