/*
 * Holds the videos of a music mix with optional groups, profiles and a payload string, parsed from
 * JSON and parcelled for Android. List elements go through writeParcelable rather than their own
 * writeToParcel, so the read side uses readParcelable with this class's loader. Each nullable list
 * has a 1/0 presence flag in front of it, while payload relies on writeString and readString to
 * carry null. Fields are written and read in the order videos, groups, profiles, payload.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class VideoGetMusicMixResponseDto(
    @SerializedName("videos")
    val videos: List<VideoVideoFullDto>,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("payload")
    val payload: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(videos.size)
        for (item in videos) {
            dest.writeParcelable(item, flags)
        }
        // Example: groups = null writes a single 0; groups = [] writes 1 then 0; two groups write
        // 1, then 2, then both parcelables.
        groups?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) {
                dest.writeParcelable(item, flags)
            }
        } ?: dest.writeInt(0)
        profiles?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) {
                dest.writeParcelable(item, flags)
            }
        } ?: dest.writeInt(0)
        // No flag is needed here because writeString records null itself and readString returns it
        // as null.
        dest.writeString(payload)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGetMusicMixResponseDto> = object : Parcelable.Creator<VideoGetMusicMixResponseDto> {
            override fun createFromParcel(parcel: Parcel): VideoGetMusicMixResponseDto = VideoGetMusicMixResponseDto(
                videos = parcel.readInt().let { size ->
                    ArrayList<VideoVideoFullDto>(size).also { list ->
                        repeat(size) {
                            // readParcelable uses this DTO's class loader to create each element,
                            // and the !! makes a null element fail at once, since the list's
                            // element type is non-null.
                            list.add(parcel.readParcelable<VideoVideoFullDto>(VideoGetMusicMixResponseDto::class.java.classLoader)!!)
                        }
                    }
                },
                groups = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt().let { size ->
                        ArrayList<GroupsGroupFullDto>(size).also { list ->
                            repeat(size) {
                                list.add(parcel.readParcelable<GroupsGroupFullDto>(VideoGetMusicMixResponseDto::class.java.classLoader)!!)
                            }
                        }
                    }
                },
                profiles = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt().let { size ->
                        ArrayList<UsersUserFullDto>(size).also { list ->
                            repeat(size) {
                                list.add(parcel.readParcelable<UsersUserFullDto>(VideoGetMusicMixResponseDto::class.java.classLoader)!!)
                            }
                        }
                    }
                },
                payload = parcel.readString()
            )

            override fun newArray(size: Int): Array<VideoGetMusicMixResponseDto?> = arrayOfNulls(size)
        }
    }
}
