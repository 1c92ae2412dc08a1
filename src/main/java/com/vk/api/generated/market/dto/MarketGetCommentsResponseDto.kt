/*
 * Carries a page of wall comments with optional profiles, groups and real offset, and flattens it
 * to and from an Android Parcel. Nested DTOs are often written inline, but here each list element
 * goes through writeParcelable, so the parcel carries its class name and readParcelable uses this
 * class's class loader to recreate it. Each optional field is preceded by a 0 or 1 marker int. The
 * reader checks that marker before reading anything else, so write and read order must match
 * exactly.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.generated.wall.dto.WallWallCommentDto
import com.google.gson.annotations.SerializedName

data class MarketGetCommentsResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<WallWallCommentDto>,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("real_offset")
    val realOffset: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(count)
        writeInt(items.size)
        items.forEach{
            parcel.writeParcelable(it, flags)
        }
        // A null list writes only the 0 marker, while an empty list writes 1 and then size 0, so
        // null and empty come back as different values.
        if (profiles == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(profiles.size)
            profiles.forEach{
                parcel.writeParcelable(it, flags)
            }
        }
        if (groups == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(groups.size)
            groups.forEach{
                parcel.writeParcelable(it, flags)
            }
        }
        // For a realOffset of 40 the parcel gets 1 and then 40; for null it gets only 0.
        if (realOffset == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(realOffset)
        }
    }

    companion object CREATOR : Parcelable.Creator<MarketGetCommentsResponseDto> {
        // Elements are taken as read from the parcel, without null checks
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MarketGetCommentsResponseDto = with(parcel) {
            MarketGetCommentsResponseDto(
                count = parcel.readInt(),
                items = mutableListOf<WallWallCommentDto?>().apply{
                    repeat(times = parcel.readInt()){
                        add(parcel.readParcelable<WallWallCommentDto>(MarketGetCommentsResponseDto::class.java.classLoader))
                    }
                } as List<WallWallCommentDto>,
                profiles = if (parcel.readInt() == 0) {
                    null
                } else {
                    mutableListOf<UsersUserFullDto?>().apply{
                        repeat(times = parcel.readInt()){
                            add(parcel.readParcelable<UsersUserFullDto>(MarketGetCommentsResponseDto::class.java.classLoader))
                        }
                    } as List<UsersUserFullDto>
                },
                groups = if (parcel.readInt() == 0) {
                    null
                } else {
                    mutableListOf<GroupsGroupFullDto?>().apply{
                        repeat(times = parcel.readInt()){
                            add(parcel.readParcelable<GroupsGroupFullDto>(MarketGetCommentsResponseDto::class.java.classLoader))
                        }
                    } as List<GroupsGroupFullDto>
                },
                realOffset = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<MarketGetCommentsResponseDto?> = arrayOfNulls(size)
    }
}
