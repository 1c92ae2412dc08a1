/*
 * Converts a market abandoned-carts response to and from an Android Parcel. The response holds a
 * count, extended cart items, and optional profile and group lists. writeToParcel lays the fields
 * out in a fixed order, and CREATOR.createFromParcel reads them back in exactly that order, so a
 * change on one side must be mirrored on the other. Every list is prefixed by its size, and each
 * nullable list is also preceded by a 0/1 presence flag.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class MarketGetAbandonedCartsExtendedResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<MarketAbandonedCartExtendedDto>,
    @SerializedName("profiles")
    private val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    private val groups: List<GroupsGroupFullDto>? = null,
) : Parcelable {
    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Example layout: count 5, two carts, null profiles and one group give 5, 2, cart, cart, 0, 1,
     * 1, group.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // count is written as its own int and is not derived from items.size, so the two values
        // can differ.
        dest.writeInt(count)
        dest.writeInt(items.size)
        for (item in items) {
            // Carts are written inline without a class-name header, so the reader must call the
            // cart CREATOR directly instead of readParcelable.
            item.writeToParcel(dest, flags)
        }
        // A 0 marks a null list and nothing follows it. A 1 is followed by the size and the
        // elements, so an empty list comes back as empty rather than null.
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
        val CREATOR: Parcelable.Creator<MarketGetAbandonedCartsExtendedResponseDto> = object : Parcelable.Creator<MarketGetAbandonedCartsExtendedResponseDto> {
            override fun createFromParcel(parcel: Parcel): MarketGetAbandonedCartsExtendedResponseDto {
                // Kotlin evaluates these named arguments in the order written, and that order
                // matches the write sequence in writeToParcel.
                return MarketGetAbandonedCartsExtendedResponseDto(
                    count = parcel.readInt(),
                    items = buildList {
                        repeat(parcel.readInt()) {
                            add(MarketAbandonedCartExtendedDto.CREATOR.createFromParcel(parcel))
                        }
                    },
                    profiles = if (parcel.readInt() == 0) null else buildList {
                        repeat(parcel.readInt()) {
                            // This class's loader is used to resolve the element class, and !!
                            // throws if an element reads back as null.
                            add(parcel.readParcelable<UsersUserFullDto>(MarketGetAbandonedCartsExtendedResponseDto::class.java.classLoader)!!)
                        }
                    },
                    groups = if (parcel.readInt() == 0) null else buildList {
                        repeat(parcel.readInt()) {
                            add(parcel.readParcelable<GroupsGroupFullDto>(MarketGetAbandonedCartsExtendedResponseDto::class.java.classLoader)!!)
                        }
                    },
                )
            }

            override fun newArray(size: Int): Array<MarketGetAbandonedCartsExtendedResponseDto?> = arrayOfNulls(size)
        }
    }
}
