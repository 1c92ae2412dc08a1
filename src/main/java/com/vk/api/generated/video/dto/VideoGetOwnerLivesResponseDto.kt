/*
 * Holds one page of an owner's live videos from a JSON response: a count, the videos, an optional
 * next_from string, and optional profile and group lists, all parcelled for Android. writeToParcel
 * and createFromParcel handle the fields in declaration order. Each list is written as its size
 * and then each element through writeParcelable, and each nullable list gets a leading 1/0 flag.
 * Parcel keeps no field names, so reordering any write without the matching read makes every later
 * read pick up the wrong value.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class VideoGetOwnerLivesResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<VideoVideoFullDto>,
    @SerializedName("next_from")
    private val nextFrom: String? = null,
    @SerializedName("profiles")
    private val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    private val groups: List<GroupsGroupFullDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // count is stored separately from items.size and is not checked against it, so a count of
        // 50 with 10 items comes back unchanged.
        dest.writeInt(count)
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
        // nextFrom is nullable but needs no flag, because writeString and readString carry null
        // themselves.
        dest.writeString(nextFrom)
        profiles?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) {
                dest.writeParcelable(item, flags)
            }
        } ?: dest.writeInt(0)
        // groups comes after profiles here, and createFromParcel reads them in that same order.
        groups?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) {
                dest.writeParcelable(item, flags)
            }
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGetOwnerLivesResponseDto> = object : Parcelable.Creator<VideoGetOwnerLivesResponseDto> {
            override fun createFromParcel(parcel: Parcel): VideoGetOwnerLivesResponseDto = VideoGetOwnerLivesResponseDto(
                count = parcel.readInt(),
                items = parcel.readInt().let { size ->
                    ArrayList<VideoVideoFullDto>(size).also { list ->
                        repeat(size) {
                            // readParcelable creates each element with this DTO's class loader,
                            // and the !! throws on a null entry because the list's element type is
                            // non-null.
                            list.add(parcel.readParcelable<VideoVideoFullDto>(VideoGetOwnerLivesResponseDto::class.java.classLoader)!!)
                        }
                    }
                },
                nextFrom = parcel.readString(),
                profiles = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt().let { size ->
                        ArrayList<UsersUserFullDto>(size).also { list ->
                            repeat(size) {
                                list.add(parcel.readParcelable<UsersUserFullDto>(VideoGetOwnerLivesResponseDto::class.java.classLoader)!!)
                            }
                        }
                    }
                },
                groups = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt().let { size ->
                        ArrayList<GroupsGroupFullDto>(size).also { list ->
                            repeat(size) {
                                list.add(parcel.readParcelable<GroupsGroupFullDto>(VideoGetOwnerLivesResponseDto::class.java.classLoader)!!)
                            }
                        }
                    }
                }
            )

            override fun newArray(size: Int): Array<VideoGetOwnerLivesResponseDto?> = arrayOfNulls(size)
        }
    }
}
