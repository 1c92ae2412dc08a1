/*
 * Holds one page of narratives fetched for an owner, with the user and group records they refer to
 * and an optional continuation token. Gson fills it from the JSON keys, and it can be passed
 * between Android components through a Parcel. writeToParcel lays the fields out in a fixed order,
 * and ParcelCreator.createFromParcel reads them back in that same order, so any field that is
 * added or moved must be changed on both sides.
 */
package com.vk.api.generated.narratives.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class NarrativesGetFromOwnerResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<NarrativesNarrativeDto>,
    @SerializedName("next_from")
    val nextFrom: String? = null,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.count)
        dest.writeInt(this.items.size)
        for (parcelableValue in this.items) {
            dest.writeParcelable(parcelableValue, flags)
        }

        // nextFrom needs no presence flag because writeString and readString carry null through
        // unchanged.
        dest.writeString(this.nextFrom)
        // A flag int comes before the list: 0 means null and nothing else follows, while 1 means a
        // size and then that many elements follow. For example, an empty list writes 1 then 0, so
        // it comes back empty rather than null.
        if (this.profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.profiles.size)
            for (parcelableValue in this.profiles) {
                dest.writeParcelable(parcelableValue, flags)
            }
        }

        if (this.groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.groups.size)
            for (parcelableValue in this.groups) {
                dest.writeParcelable(parcelableValue, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NarrativesGetFromOwnerResponseDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<NarrativesGetFromOwnerResponseDto> {
        override fun createFromParcel(parcel: Parcel): NarrativesGetFromOwnerResponseDto {
            val count = parcel.readInt()
            val itemsSize = parcel.readInt()
            // The size read first is used to presize the list. Each element is read with this
            // class's class loader, and the !! throws if a null element was written.
            val items = ArrayList<NarrativesNarrativeDto>(itemsSize).apply {
                repeat(itemsSize) {
                    add(parcel.readParcelable<NarrativesNarrativeDto>(NarrativesGetFromOwnerResponseDto::class.java.classLoader)!!)
                }
            }
            val nextFrom = parcel.readString()
            // The reader consumes the flag first and reads a size only when the flag is non-zero,
            // matching the writer's layout.
            val profiles = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<UsersUserFullDto>(size).apply {
                    repeat(size) {
                        add(parcel.readParcelable(NarrativesGetFromOwnerResponseDto::class.java.classLoader)!!)
                    }
                }
            }
            val groups = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<GroupsGroupFullDto>(size).apply {
                    repeat(size) {
                        add(parcel.readParcelable(NarrativesGetFromOwnerResponseDto::class.java.classLoader)!!)
                    }
                }
            }
            return NarrativesGetFromOwnerResponseDto(
                count = count,
                items = items,
                nextFrom = nextFrom,
                profiles = profiles,
                groups = groups,
            )
        }

        /**
         * Returns a null-filled array of the requested size, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<NarrativesGetFromOwnerResponseDto?> = arrayOfNulls(size)
    }
}
