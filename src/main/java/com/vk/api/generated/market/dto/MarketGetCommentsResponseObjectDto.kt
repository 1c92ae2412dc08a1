/*
 * Holds comment items with optional profile and group lists and an optional real offset, and
 * serializes them to an Android Parcel with the same layout as MarketGetCommentsResponseDto, so
 * both types read equal bytes the same way. The write side emits count, the items size and each
 * item with its class name. Then, for profiles, groups and realOffset, it writes a presence int
 * followed by data only when the value is present. createFromParcel must consume ints in that
 * exact sequence, since the parcel has no field tags.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.generated.wall.dto.WallWallCommentDto
import com.google.gson.annotations.SerializedName

data class MarketGetCommentsResponseObjectDto(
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
    /**
     * Items are written with writeParcelable, which records the element class so that
     * readParcelable can pick the right creator with this class's loader.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(count)
        writeInt(items.size)
        items.forEach{
            parcel.writeParcelable(it, flags)
        }
        // The presence marker comes first: a null list writes only 0, while an empty list writes 1
        // and size 0, keeping null and empty distinct after reading.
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
        if (realOffset == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(realOffset)
        }
    }

    companion object CREATOR : Parcelable.Creator<MarketGetCommentsResponseObjectDto> {
        // Elements are taken as read from the parcel, without null checks
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MarketGetCommentsResponseObjectDto = with(parcel) {
            MarketGetCommentsResponseObjectDto(
                count = parcel.readInt(),
                items = mutableListOf<WallWallCommentDto?>().apply{
                    repeat(times = parcel.readInt()){
                        add(parcel.readParcelable<WallWallCommentDto>(MarketGetCommentsResponseObjectDto::class.java.classLoader))
                    }
                } as List<WallWallCommentDto>,
                profiles = if (parcel.readInt() == 0) {
                    null
                } else {
                    mutableListOf<UsersUserFullDto?>().apply{
                        repeat(times = parcel.readInt()){
                            add(parcel.readParcelable<UsersUserFullDto>(MarketGetCommentsResponseObjectDto::class.java.classLoader))
                        }
                    } as List<UsersUserFullDto>
                },
                groups = if (parcel.readInt() == 0) {
                    null
                } else {
                    mutableListOf<GroupsGroupFullDto?>().apply{
                        repeat(times = parcel.readInt()){
                            add(parcel.readParcelable<GroupsGroupFullDto>(MarketGetCommentsResponseObjectDto::class.java.classLoader))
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

        override fun newArray(size: Int): Array<MarketGetCommentsResponseObjectDto?> = arrayOfNulls(size)
    }
}
