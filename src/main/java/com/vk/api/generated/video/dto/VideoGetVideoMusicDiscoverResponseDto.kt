/*
 * Holds a list of videos with their count, an optional current video, optional group and profile
 * lists and an optional payload string, and round-trips them through a Parcel. writeToParcel emits
 * count, videos, currentVideo, groups, profiles and payload in that order, and createFromParcel
 * must read exactly the same sequence. Nullable fields use two schemes: the lists carry an
 * explicit 0 or 1 flag, while currentVideo and payload rely on the null marker that
 * writeParcelable and writeString store themselves.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

public data class VideoGetVideoMusicDiscoverResponseDto(
    @SerializedName("count")
    public val count: Int,
    @SerializedName("videos")
    public val videos: List<VideoVideoFullDto>,
    @SerializedName("current_video")
    public val currentVideo: VideoVideoFullDto? = null,
    @SerializedName("groups")
    public val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("profiles")
    public val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("payload")
    public val payload: String? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(videos.size)
        videos.forEach { dest.writeParcelable(it, flags) }
        // No separate flag here: writeParcelable records null on its own, which readParcelable
        // turns back into null.
        dest.writeParcelable(currentVideo, flags)
        if (groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            groups.forEach { dest.writeParcelable(it, flags) }
        }
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            profiles.forEach { dest.writeParcelable(it, flags) }
        }
        // writeString handles null itself, so readString returns null for a missing payload.
        dest.writeString(payload)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoGetVideoMusicDiscoverResponseDto> = ParcelCreator()
    }

    public class ParcelCreator : Parcelable.Creator<VideoGetVideoMusicDiscoverResponseDto> {
        public override fun createFromParcel(parcel: Parcel): VideoGetVideoMusicDiscoverResponseDto {
            val count = parcel.readInt()
            val videos = ArrayList<VideoVideoFullDto>((0 until parcel.readInt()).map {
                // Each element must come back non-null because videos is a non-null list; a null
                // entry makes the assertion throw.
                parcel.readParcelable<VideoVideoFullDto>(VideoGetVideoMusicDiscoverResponseDto::class.java.classLoader)!!
            })
            // No assertion here because currentVideo may be null.
            val currentVideo = parcel.readParcelable<VideoVideoFullDto>(VideoGetVideoMusicDiscoverResponseDto::class.java.classLoader)
            val groups = if (parcel.readInt() == 0) null else ArrayList<GroupsGroupFullDto>((0 until parcel.readInt()).map {
                parcel.readParcelable<GroupsGroupFullDto>(VideoGetVideoMusicDiscoverResponseDto::class.java.classLoader)!!
            })
            // Profiles come after groups here, the reverse of the edit response, so this read
            // order must follow this class's own writeToParcel.
            val profiles = if (parcel.readInt() == 0) null else ArrayList<UsersUserFullDto>((0 until parcel.readInt()).map {
                parcel.readParcelable<UsersUserFullDto>(VideoGetVideoMusicDiscoverResponseDto::class.java.classLoader)!!
            })
            val payload = parcel.readString()
            return VideoGetVideoMusicDiscoverResponseDto(
                count = count,
                videos = videos,
                currentVideo = currentVideo,
                groups = groups,
                profiles = profiles,
                payload = payload,
            )
        }

        public override fun newArray(size: Int): Array<VideoGetVideoMusicDiscoverResponseDto?> = arrayOfNulls(size)
    }
}
