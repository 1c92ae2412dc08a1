/*
 * Holds a response with one redesigned notification setting and the profiles, groups, photos,
 * videos and apps that go with it. Gson fills it from the JSON keys in the annotations, and it
 * moves between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * work as a pair: for each of the six fields, in declaration order, the writer puts a presence int
 * and the reader takes the same ints back in the same order, so both must change together. equals,
 * hashCode and toString cover the same six fields, so a copy rebuilt from a parcel compares equal
 * to its source.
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
import java.util.ArrayList

/**
 * A JSON key that is missing leaves its field null. Null and an empty list stay distinct, both
 * through the parcel and in equals.
 */
class NotificationsGetRedesignSettingResponseDto(
    @SerializedName("setting") private val setting: NotificationsNotificationSettingRedesignDto? = null,
    @SerializedName("profiles") private val profiles: List<UsersUserDto>? = null,
    @SerializedName("groups") private val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("photos") private val photos: List<PhotosPhotoDto>? = null,
    @SerializedName("videos") private val videos: List<VideoVideoDto>? = null,
    @SerializedName("apps") private val apps: List<AppsAppDto>? = null,
) : Parcelable {
    /**
     * No field is written as a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Each field is written as an int 0 for null, or an int 1 followed by the value. Lists put
     * their size before the elements, so two profiles give 1, 2, then the two users.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (setting == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The setting writes itself inline without a class name, so the reader has to call its
            // CREATOR directly rather than readParcelable.
            setting.writeToParcel(dest, flags)
        }
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            profiles.forEach {
                // writeParcelable stores the element's class name ahead of its data, and
                // readParcelable uses that name on the other side to find the matching creator.
                dest.writeParcelable(it, flags)
            }
        }
        if (groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            groups.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        if (photos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(photos.size)
            photos.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        if (videos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videos.size)
            videos.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        if (apps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(apps.size)
            apps.forEach {
                dest.writeParcelable(it, flags)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Returns false for null or any other type. After the smart cast, fields are compared with
        // ==, so lists match element by element.
        other as? NotificationsGetRedesignSettingResponseDto ?: return false
        if (setting != other.setting) return false
        if (profiles != other.profiles) return false
        if (groups != other.groups) return false
        if (photos != other.photos) return false
        if (videos != other.videos) return false
        if (apps != other.apps) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts at 0 and folds in each field with multiplier 31, counting null as 0. With every
        // field null the hash is 0. With only an empty profiles list (hash 1) the value goes 1,
        // 31, 961, 29791 and ends at 923521.
        var result = 0
        result = 31 * result + (setting?.hashCode() ?: 0)
        result = 31 * result + (profiles?.hashCode() ?: 0)
        result = 31 * result + (groups?.hashCode() ?: 0)
        result = 31 * result + (photos?.hashCode() ?: 0)
        result = 31 * result + (videos?.hashCode() ?: 0)
        result = 31 * result + (apps?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "NotificationsGetRedesignSettingResponseDto(" +
            "setting=$setting, " +
            "profiles=$profiles, " +
            "groups=$groups, " +
            "photos=$photos, " +
            "videos=$videos, " +
            "apps=$apps" +
            ")"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationsGetRedesignSettingResponseDto> {
            // Any non-zero flag counts as present, and the flags are read in exactly the write
            // order, setting first.
            override fun createFromParcel(parcel: Parcel): NotificationsGetRedesignSettingResponseDto =
                NotificationsGetRedesignSettingResponseDto(
                    setting = parcel.readInt().takeIf { it != 0 }?.let { NotificationsNotificationSettingRedesignDto.CREATOR.createFromParcel(parcel) },
                    profiles = parcel.readInt().takeIf { it != 0 }?.let {
                        // The size is read only once the presence flag is non-zero. A size of 0
                        // gives an empty list, not null.
                        val size = parcel.readInt()
                        val array = ArrayList<UsersUserDto>(size)
                        repeat(size) {
                            // Stored class names are resolved with this class's class loader. The
                            // !! throws NullPointerException if an element comes back null.
                            array.add(parcel.readParcelable(NotificationsGetRedesignSettingResponseDto::class.java.classLoader)!!)
                        }
                        array
                    },
                    groups = parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        val array = ArrayList<GroupsGroupFullDto>(size)
                        repeat(size) {
                            array.add(parcel.readParcelable(NotificationsGetRedesignSettingResponseDto::class.java.classLoader)!!)
                        }
                        array
                    },
                    photos = parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        val array = ArrayList<PhotosPhotoDto>(size)
                        repeat(size) {
                            array.add(parcel.readParcelable(NotificationsGetRedesignSettingResponseDto::class.java.classLoader)!!)
                        }
                        array
                    },
                    videos = parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        val array = ArrayList<VideoVideoDto>(size)
                        repeat(size) {
                            array.add(parcel.readParcelable(NotificationsGetRedesignSettingResponseDto::class.java.classLoader)!!)
                        }
                        array
                    },
                    apps = parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        val array = ArrayList<AppsAppDto>(size)
                        repeat(size) {
                            array.add(parcel.readParcelable(NotificationsGetRedesignSettingResponseDto::class.java.classLoader)!!)
                        }
                        array
                    }
                )

            // Returns an array of the requested length filled with nulls, as Parcelable.Creator
            // expects.
            override fun newArray(size: Int): Array<NotificationsGetRedesignSettingResponseDto?> = arrayOfNulls(size)
        }
    }
}
