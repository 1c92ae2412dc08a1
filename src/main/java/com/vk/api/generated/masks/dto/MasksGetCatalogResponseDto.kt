/*
 * Carries a catalog response made of a total count, a required list of catalog rows and optional
 * lists of profiles, groups and counters, and copies it through a Parcel. The write and read sides
 * share one fixed order. It starts with the count, then the row count and the rows. Each optional
 * list then follows as a 0/1 flag, plus a size and its elements when present. Rows and counters
 * are written inline and rebuilt by their own CREATOR, and each row nests its section and its
 * optional mask list.
 */
package com.vk.api.generated.masks.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class MasksGetCatalogResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<MasksCatalogRowDto>,
    @SerializedName("profiles")
    private val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    private val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("counters")
    private val counters: List<MasksCounterDto>? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        for (item in items) {
            // Rows are written inline, so each one lays out its section, mask flag and masks in
            // place, with no class header in between.
            item.writeToParcel(dest, flags)
        }
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            for (profile in profiles) {
                dest.writeParcelable(profile, flags)
            }
        }
        if (groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            for (group in groups) {
                dest.writeParcelable(group, flags)
            }
        }
        // For count 5, one row whose masks are null, null profiles, null groups and null counters,
        // the stream is 5, 1, the section's fields, 0, 0, 0, 0.
        if (counters == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(counters.size)
        for (counter in counters) {
            counter.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MasksGetCatalogResponseDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(p: Parcel): MasksGetCatalogResponseDto {
                val count = p.readInt()
                val itemsSize = p.readInt()
                val items = ArrayList<MasksCatalogRowDto>(itemsSize)
                repeat(itemsSize) {
                    // Each row consumes its own nested section and mask data, so the next readInt
                    // lands on the profiles flag only if every row read back exactly what it
                    // wrote.
                    items.add(MasksCatalogRowDto.CREATOR.createFromParcel(p))
                }
                val profiles = if (p.readInt() == 0) {
                    null
                } else {
                    val size = p.readInt()
                    val list = ArrayList<UsersUserFullDto?>(size)
                    repeat(size) {
                        list.add(p.readParcelable<UsersUserFullDto>(MasksGetCatalogResponseDto::class.java.classLoader))
                    }
                    list
                }
                val groups = if (p.readInt() == 0) {
                    null
                } else {
                    val size = p.readInt()
                    val list = ArrayList<GroupsGroupFullDto?>(size)
                    repeat(size) {
                        list.add(p.readParcelable<GroupsGroupFullDto>(MasksGetCatalogResponseDto::class.java.classLoader))
                    }
                    list
                }
                val counters = if (p.readInt() == 0) {
                    null
                } else {
                    val size = p.readInt()
                    val list = ArrayList<MasksCounterDto>(size)
                    repeat(size) {
                        list.add(MasksCounterDto.CREATOR.createFromParcel(p))
                    }
                    list
                }
                // Only profiles and groups need the unchecked cast, because they were collected
                // into nullable-typed lists from readParcelable.
                return MasksGetCatalogResponseDto(count, items, profiles as List<UsersUserFullDto>?, groups as List<GroupsGroupFullDto>?, counters)
            }

            override fun newArray(size: Int): Array<MasksGetCatalogResponseDto?> = arrayOfNulls(size)
        }
    }
}
