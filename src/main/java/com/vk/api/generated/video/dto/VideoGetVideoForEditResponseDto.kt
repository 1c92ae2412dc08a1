/*
 * Carries one editable video record plus optional lists of user and group profiles, and copies
 * them to and from a Parcel. The record is written first without a class marker, then each list as
 * a presence flag, a size and its elements. createFromParcel reads in the same order, so item,
 * profiles and groups cannot be reordered on one side only.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

public data class VideoGetVideoForEditResponseDto(
    @SerializedName("item")
    public val `item`: VideoVideoForEditDto,
    @SerializedName("profiles")
    public val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    public val groups: List<GroupsGroupFullDto>? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // No null flag is written because item is non-nullable, and VideoVideoForEditDto.CREATOR
        // reads it back at this same position.
        item.writeToParcel(dest, flags)
        // For two profiles the output is 1, 2, then two parcelables; for null it is a lone 0.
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
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoGetVideoForEditResponseDto> = ParcelCreator()
    }

    public class ParcelCreator : Parcelable.Creator<VideoGetVideoForEditResponseDto> {
        public override fun createFromParcel(parcel: Parcel): VideoGetVideoForEditResponseDto {
            val item = VideoVideoForEditDto.CREATOR.createFromParcel(parcel)
            val profiles = if (parcel.readInt() == 0) null else ArrayList<UsersUserFullDto>((0 until parcel.readInt()).map {
                // readParcelable needs a class loader to resolve the class name that
                // writeParcelable stored, so the loader of this DTO is passed.
                parcel.readParcelable<UsersUserFullDto>(VideoGetVideoForEditResponseDto::class.java.classLoader)!!
            })
            val groups = if (parcel.readInt() == 0) null else ArrayList<GroupsGroupFullDto>((0 until parcel.readInt()).map {
                parcel.readParcelable<GroupsGroupFullDto>(VideoGetVideoForEditResponseDto::class.java.classLoader)!!
            })
            return VideoGetVideoForEditResponseDto(
                item = item,
                profiles = profiles,
                groups = groups,
            )
        }

        public override fun newArray(size: Int): Array<VideoGetVideoForEditResponseDto?> = arrayOfNulls(size)
    }
}
