/*
 * Carries a response made of a total count, a required list of masks and optional lists of
 * profiles, groups and counters, and round-trips it through a Parcel. writeToParcel and
 * CREATOR.createFromParcel share one fixed layout. It starts with the count, then the items size
 * and the items. Each optional list then follows as a 0/1 presence flag, plus a size and its
 * elements when present. Masks, profiles and groups go through writeParcelable/readParcelable,
 * while counters are written inline by MasksCounterDto and read back with its CREATOR.
 */
package com.vk.api.generated.masks.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class MasksGetByIdResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<MasksMaskDto>,
    @SerializedName("profiles")
    private val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    private val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("counters")
    private val counters: List<MasksCounterDto>? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // items is non-null, so it gets no presence flag and its size follows count directly.
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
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
        if (counters == null) {
            dest.writeInt(0)
            // Returning here keeps null counters down to the single 0 flag, which matches the
            // reader's null branch.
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
        @JvmField val CREATOR = object : Parcelable.Creator<MasksGetByIdResponseDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(p: Parcel): MasksGetByIdResponseDto {
                val count = p.readInt()
                val itemsSize = p.readInt()
                // readParcelable returns a nullable value, so the list is typed nullable; the
                // unchecked cast at the return turns it into a non-null list without checking each
                // element.
                val items = ArrayList<MasksMaskDto?>(itemsSize)
                repeat(itemsSize) {
                    items.add(p.readParcelable<MasksMaskDto>(MasksGetByIdResponseDto::class.java.classLoader))
                }
                val profiles = if (p.readInt() == 0) {
                    null
                } else {
                    val size = p.readInt()
                    val list = ArrayList<UsersUserFullDto?>(size)
                    repeat(size) {
                        list.add(p.readParcelable<UsersUserFullDto>(MasksGetByIdResponseDto::class.java.classLoader))
                    }
                    list
                }
                val groups = if (p.readInt() == 0) {
                    null
                } else {
                    val size = p.readInt()
                    val list = ArrayList<GroupsGroupFullDto?>(size)
                    repeat(size) {
                        list.add(p.readParcelable<GroupsGroupFullDto>(MasksGetByIdResponseDto::class.java.classLoader))
                    }
                    list
                }
                val counters = if (p.readInt() == 0) {
                    null
                } else {
                    val size = p.readInt()
                    // Counters are rebuilt with MasksCounterDto's CREATOR, mirroring the inline
                    // write, so no class marker precedes each one.
                    val list = ArrayList<MasksCounterDto>(size)
                    repeat(size) {
                        list.add(MasksCounterDto.CREATOR.createFromParcel(p))
                    }
                    list
                }
                return MasksGetByIdResponseDto(count, items as List<MasksMaskDto>, profiles as List<UsersUserFullDto>?, groups as List<GroupsGroupFullDto>?, counters)
            }

            override fun newArray(size: Int): Array<MasksGetByIdResponseDto?> = arrayOfNulls(size)
        }
    }
}
