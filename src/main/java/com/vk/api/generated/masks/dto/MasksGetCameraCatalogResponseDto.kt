/*
 * Carries a camera catalog response made of a total count, a required list of catalog blocks and
 * optional lists of profiles, groups and counters, and copies it through a Parcel. The write and
 * read sides follow one fixed order. It starts with the count, then the block count and the
 * blocks. Each optional list then follows as a 0/1 flag, plus a size and its elements when
 * present. Blocks and counters are written inline by their own writeToParcel and rebuilt by their
 * CREATOR, whereas profiles and groups use writeParcelable/readParcelable.
 */
package com.vk.api.generated.masks.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class MasksGetCameraCatalogResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<MasksCameraCatalogBlockDto>,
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
            // Each block writes itself inline with no class header, so the reader must call
            // MasksCameraCatalogBlockDto.CREATOR for exactly itemsSize entries.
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
        // Take count 2, one block, null profiles, empty groups and null counters: the ints written
        // are 2, 1, the block's fields, 0, then 1 and 0 for groups, then 0.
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
        @JvmField val CREATOR = object : Parcelable.Creator<MasksGetCameraCatalogResponseDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(p: Parcel): MasksGetCameraCatalogResponseDto {
                val count = p.readInt()
                val itemsSize = p.readInt()
                // The blocks come from CREATOR rather than readParcelable, so the list is built
                // non-null and needs no cast at the return.
                val items = ArrayList<MasksCameraCatalogBlockDto>(itemsSize)
                repeat(itemsSize) {
                    items.add(MasksCameraCatalogBlockDto.CREATOR.createFromParcel(p))
                }
                val profiles = if (p.readInt() == 0) {
                    null
                } else {
                    val size = p.readInt()
                    val list = ArrayList<UsersUserFullDto?>(size)
                    repeat(size) {
                        list.add(p.readParcelable<UsersUserFullDto>(MasksGetCameraCatalogResponseDto::class.java.classLoader))
                    }
                    list
                }
                val groups = if (p.readInt() == 0) {
                    null
                } else {
                    val size = p.readInt()
                    val list = ArrayList<GroupsGroupFullDto?>(size)
                    repeat(size) {
                        list.add(p.readParcelable<GroupsGroupFullDto>(MasksGetCameraCatalogResponseDto::class.java.classLoader))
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
                // Only profiles and groups are cast here, because only they were read through
                // readParcelable into nullable-typed lists.
                return MasksGetCameraCatalogResponseDto(count, items, profiles as List<UsersUserFullDto>?, groups as List<GroupsGroupFullDto>?, counters)
            }

            override fun newArray(size: Int): Array<MasksGetCameraCatalogResponseDto?> = arrayOfNulls(size)
        }
    }
}
