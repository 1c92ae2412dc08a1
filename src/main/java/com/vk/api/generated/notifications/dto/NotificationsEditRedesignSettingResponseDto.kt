/*
 * Carries the result of editing a notification setting: the updated setting and related user,
 * community, photo, video and app lists, with field names mapped to JSON keys for Gson. As a
 * Parcelable, writeToParcel stores fields in declaration order and CREATOR reads them back in
 * exactly that order. Any change to one side must be made to the other in the same position.
 */
package com.vk.api.generated.notifications.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.apps.dto.AppsAppDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.photos.dto.PhotosPhotoDto
import com.vk.api.generated.users.dto.UsersUserDto
import com.vk.api.generated.video.dto.VideoVideoDto

data class NotificationsEditRedesignSettingResponseDto(
    @SerializedName("setting")
    val setting: NotificationsNotificationSettingRedesignDto? = null,
    @SerializedName("profiles")
    val profiles: List<UsersUserDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("photos")
    val photos: List<PhotosPhotoDto>? = null,
    @SerializedName("videos")
    val videos: List<VideoVideoDto>? = null,
    @SerializedName("apps")
    val apps: List<AppsAppDto>? = null,
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are flagged in this object's parcel data.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (setting == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written directly without a type tag, so reading goes through the setting's CREATOR
            // instead of readParcelable.
            setting.writeToParcel(dest, flags)
        }
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count lets the reader size the list before reading items, so a null list (flag
            // 0) stays distinct from an empty one (flag 1, count 0).
            dest.writeInt(profiles.size)
            // Each item goes through writeParcelable, which records its class so readParcelable
            // can rebuild it with the class loader given there.
            profiles.forEach { dest.writeParcelable(it, flags) }
        }
        if (groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            groups.forEach { dest.writeParcelable(it, flags) }
        }
        if (photos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(photos.size)
            photos.forEach { dest.writeParcelable(it, flags) }
        }
        if (videos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videos.size)
            videos.forEach { dest.writeParcelable(it, flags) }
        }
        if (apps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(apps.size)
            apps.forEach { dest.writeParcelable(it, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationsEditRedesignSettingResponseDto> {
            // Reads happen left to right in argument order, matching the write order. For example,
            // a parcel holding 0 for setting skips straight to the profiles flag. The cast turns
            // the nullable read results into typed lists.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): NotificationsEditRedesignSettingResponseDto = NotificationsEditRedesignSettingResponseDto(
                setting = if (parcel.readInt() != 0) NotificationsNotificationSettingRedesignDto.CREATOR.createFromParcel(parcel) else null,
                profiles = if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readParcelable<UsersUserDto>(NotificationsEditRedesignSettingResponseDto::class.java.classLoader) } as List<UsersUserDto> else null,
                groups = if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readParcelable<GroupsGroupFullDto>(NotificationsEditRedesignSettingResponseDto::class.java.classLoader) } as List<GroupsGroupFullDto> else null,
                photos = if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readParcelable<PhotosPhotoDto>(NotificationsEditRedesignSettingResponseDto::class.java.classLoader) } as List<PhotosPhotoDto> else null,
                videos = if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readParcelable<VideoVideoDto>(NotificationsEditRedesignSettingResponseDto::class.java.classLoader) } as List<VideoVideoDto> else null,
                apps = if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readParcelable<AppsAppDto>(NotificationsEditRedesignSettingResponseDto::class.java.classLoader) } as List<AppsAppDto> else null,
            )

            // Returns an array of the requested size with every slot null, as the Creator contract
            // expects.
            override fun newArray(size: Int): Array<NotificationsEditRedesignSettingResponseDto?> = arrayOfNulls(size)
        }
    }
}
