/*
 * Converts a market abandoned-carts response to and from an Android Parcel. The response holds a
 * count, cart items, and optional profile and group lists. Fields go out in writeToParcel's order
 * and come back through CREATOR in that same order. Lists are prefixed by their size, and nullable
 * lists by a 0/1 presence flag.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class MarketGetAbandonedCartsResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<MarketAbandonedCartDto>,
    @SerializedName("profiles")
    private val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    private val groups: List<GroupsGroupFullDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count is stored separately from the list size, and the reader takes it back first.
        dest.writeInt(count)
        dest.writeInt(items.size)
        for (item in items) {
            // Carts are written inline with no class header, which is why createFromParcel calls
            // MarketAbandonedCartDto.CREATOR directly.
            item.writeToParcel(dest, flags)
        }
        // Null writes only a 0. A list writes 1, then its size, then its elements; for example,
        // two profiles give 1, 2, profile, profile.
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            for (item in profiles) {
                dest.writeParcelable(item, flags)
            }
        }
        if (groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            for (item in groups) {
                dest.writeParcelable(item, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketGetAbandonedCartsResponseDto> = object : Parcelable.Creator<MarketGetAbandonedCartsResponseDto> {
            override fun createFromParcel(parcel: Parcel): MarketGetAbandonedCartsResponseDto {
                // The argument order here must match the write order, since each readInt consumes
                // the next value in the parcel.
                return MarketGetAbandonedCartsResponseDto(
                    count = parcel.readInt(),
                    items = buildList {
                        repeat(parcel.readInt()) {
                            add(MarketAbandonedCartDto.CREATOR.createFromParcel(parcel))
                        }
                    },
                    profiles = if (parcel.readInt() == 0) null else buildList {
                        repeat(parcel.readInt()) {
                            add(parcel.readParcelable<UsersUserFullDto>(MarketGetAbandonedCartsResponseDto::class.java.classLoader)!!)
                        }
                    },
                    groups = if (parcel.readInt() == 0) null else buildList {
                        repeat(parcel.readInt()) {
                            // !! throws if a group element reads back as null.
                            add(parcel.readParcelable<GroupsGroupFullDto>(MarketGetAbandonedCartsResponseDto::class.java.classLoader)!!)
                        }
                    },
                )
            }

            override fun newArray(size: Int): Array<MarketGetAbandonedCartsResponseDto?> = arrayOfNulls(size)
        }
    }
}
