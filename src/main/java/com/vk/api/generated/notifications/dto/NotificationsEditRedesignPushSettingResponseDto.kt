/*
 * Holds the reply to a push-setting edit: the changed setting plus lists of users, communities,
 * photos, videos and apps. Gson fills it from the JSON keys in the annotations, and it can be
 * passed between Android components as a Parcelable. writeToParcel writes each field in
 * declaration order as a 0/1 presence int followed by its data, and CREATOR reads the fields back
 * in that same order. Reordering, adding or dropping a field on only one side shifts every later
 * read.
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

data class NotificationsEditRedesignPushSettingResponseDto(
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
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (setting == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The setting is written inline through its own writeToParcel, without a class name,
            // so the reader must rebuild it with its CREATOR and not with readParcelable.
            setting.writeToParcel(dest, flags)
        }
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Each list is written as flag, count, then items: two profiles give the ints 1 and 2,
            // then two parcelables. An empty list writes 1 and 0 and reads back as an empty list,
            // not null.
            dest.writeInt(profiles.size)
            // writeParcelable stores each element's class name, which readParcelable needs in
            // order to find that element's creator.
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
        val CREATOR = object : Parcelable.Creator<NotificationsEditRedesignPushSettingResponseDto> {
            // Named arguments are evaluated in the order written, so each readInt takes the
            // presence flag and then the count just as they were written. A 0 flag gives null and
            // reads nothing more for that field. The unchecked cast is needed because
            // readParcelable returns nullable elements.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): NotificationsEditRedesignPushSettingResponseDto = NotificationsEditRedesignPushSettingResponseDto(
                setting = if (parcel.readInt() != 0) NotificationsNotificationSettingRedesignDto.CREATOR.createFromParcel(parcel) else null,
                profiles = if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readParcelable<UsersUserDto>(NotificationsEditRedesignPushSettingResponseDto::class.java.classLoader) } as List<UsersUserDto> else null,
                groups = if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readParcelable<GroupsGroupFullDto>(NotificationsEditRedesignPushSettingResponseDto::class.java.classLoader) } as List<GroupsGroupFullDto> else null,
                photos = if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readParcelable<PhotosPhotoDto>(NotificationsEditRedesignPushSettingResponseDto::class.java.classLoader) } as List<PhotosPhotoDto> else null,
                videos = if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readParcelable<VideoVideoDto>(NotificationsEditRedesignPushSettingResponseDto::class.java.classLoader) } as List<VideoVideoDto> else null,
                apps = if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readParcelable<AppsAppDto>(NotificationsEditRedesignPushSettingResponseDto::class.java.classLoader) } as List<AppsAppDto> else null,
            )

            override fun newArray(size: Int): Array<NotificationsEditRedesignPushSettingResponseDto?> = arrayOfNulls(size)
        }
    }
}
