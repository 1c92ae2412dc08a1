/*
 * Holds an extended effects response as four optional lists (items, profiles, groups, counters)
 * that Gson fills by their JSON keys, and carries it across Android Parcels. writeToParcel and the
 * nested creator must stay in step: both go through the fields in the same order, each as a 0/1
 * presence flag followed by a size and the elements. The companion CREATOR exposes the creator so
 * the framework can rebuild instances, and any change to the write order must be matched in the
 * reader.
 */
package com.vk.api.generated.masks.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

public data class MasksGetEffectsExtendedResponseDto(
    @SerializedName("items")
    val items: List<MasksEffectDto>? = null,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("counters")
    val counters: List<MasksCounterDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Each nullable list is written as a presence flag, then its size and elements.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only the flag 0, while an empty list writes 1 and then size 0, so
        // null and empty stay distinct after a round trip.
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach { dest.writeParcelable(it, flags) }
        }
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            profiles.forEach { dest.writeParcelable(it, flags) }
        }
        if (groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            groups.forEach { dest.writeParcelable(it, flags) }
        }
        if (counters == null) {
            dest.writeInt(0)
            // Counters is the last field, so returning here ends the output with nothing skipped.
            return
        }
        dest.writeInt(1)
        dest.writeInt(counters.size)
        // Counters are written through their own writeToParcel, without the class-name header that
        // writeParcelable adds, so the reader must use MasksCounterDto.CREATOR and not
        // readParcelable.
        counters.forEach { it.writeToParcel(dest, flags) }
    }

    public class EffectsExtendedResponseDtoCreator : Parcelable.Creator<MasksGetEffectsExtendedResponseDto> {
        override fun createFromParcel(parcel: Parcel): MasksGetEffectsExtendedResponseDto =
            MasksGetEffectsExtendedResponseDto(
                items = when (parcel.readInt()) {
                    // Only 0 means absent; any other flag value is taken as a present list.
                    0 -> null
                    else -> {
                        val listSize = parcel.readInt()
                        mutableListOf<MasksEffectDto>().apply {
                            repeat(listSize) {
                                // The class loader lets the stored element class be resolved, and
                                // the non-null assertion throws if a null element is read.
                                add(parcel.readParcelable<MasksEffectDto>(MasksGetEffectsExtendedResponseDto::class.java.classLoader)!!)
                            }
                        }
                    }
                },
                profiles = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        val listSize = parcel.readInt()
                        mutableListOf<UsersUserFullDto>().apply {
                            repeat(listSize) {
                                add(parcel.readParcelable<UsersUserFullDto>(MasksGetEffectsExtendedResponseDto::class.java.classLoader)!!)
                            }
                        }
                    }
                },
                groups = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        val listSize = parcel.readInt()
                        mutableListOf<GroupsGroupFullDto>().apply {
                            repeat(listSize) {
                                add(parcel.readParcelable<GroupsGroupFullDto>(MasksGetEffectsExtendedResponseDto::class.java.classLoader)!!)
                            }
                        }
                    }
                },
                counters = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        val listSize = parcel.readInt()
                        mutableListOf<MasksCounterDto>().apply {
                            repeat(listSize) {
                                // This mirrors the inline write of counters, so the element bytes
                                // are read with no class-name header.
                                add(MasksCounterDto.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
            )

        /**
         * The framework uses this to allocate typed arrays; the slots start as null.
         */
        override fun newArray(size: Int): Array<MasksGetEffectsExtendedResponseDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MasksGetEffectsExtendedResponseDto> =
            EffectsExtendedResponseDtoCreator()
    }
}
