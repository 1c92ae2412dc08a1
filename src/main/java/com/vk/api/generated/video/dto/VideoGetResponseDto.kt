package com.vk.api.generated.video.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

/**
 * A page of videos with their owners.
 *
 * @param count - Total number
 * @param items - Videos
 * @param profiles - Users the videos refer to
 * @param groups - Communities the videos refer to
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class VideoGetResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<VideoVideoFullDto>,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(count)
        parcel.writeValue(items)
        parcel.writeValue(profiles)
        parcel.writeValue(groups)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGetResponseDto> = object : Parcelable.Creator<VideoGetResponseDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VideoGetResponseDto {
                val loader = VideoGetResponseDto::class.java.classLoader
                return VideoGetResponseDto(
                    count = parcel.readValue(loader) as Int,
                    items = parcel.readValue(loader) as List<VideoVideoFullDto>,
                    profiles = parcel.readValue(loader) as List<UsersUserFullDto>?,
                    groups = parcel.readValue(loader) as List<GroupsGroupFullDto>?
                )
            }

            override fun newArray(size: Int): Array<VideoGetResponseDto?> = arrayOfNulls(size)
        }
    }
}
