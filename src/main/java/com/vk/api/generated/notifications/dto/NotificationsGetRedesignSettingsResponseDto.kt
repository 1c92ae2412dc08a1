/*
 * Holds a response with a list of redesigned notification setting sections and the profiles,
 * groups, photos, videos and apps that go with them. Gson fills it from the annotated JSON keys,
 * and it moves between Android components as a Parcelable. Serialization is a matched pair:
 * writeToParcel puts a presence int per field in declaration order, and CREATOR.createFromParcel
 * reads them back in that same order. Adding, removing or reordering a field therefore means
 * changing both. Sections are written inline, while the other lists go through writeParcelable
 * with class names. equals, hashCode and toString span the same six fields.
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
 * A JSON key that is missing leaves its field null. An empty list stays distinct from null through
 * the parcel and in equals.
 */
class NotificationsGetRedesignSettingsResponseDto(
    @SerializedName("sections") private val sections: List<NotificationsNotificationSettingsSectionRedesignDto>? = null,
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
     * The layout per field is an int 0 for null, or 1 followed by the list size and the elements.
     * With sections null and three apps, sections writes just 0 and apps writes 1, 3, then three
     * parcelables.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (sections == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sections.size)
            sections.forEach {
                // Each section writes itself with no class name and no per-item null flag, so the
                // reader must use the section CREATOR for every element.
                it.writeToParcel(dest, flags)
            }
        }
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            profiles.forEach {
                // writeParcelable stores the element's class name first, which readParcelable
                // needs on the other side to pick the right creator.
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
        // Returns false for null or any other type. The lists are then compared with ==, which
        // checks element by element.
        other as? NotificationsGetRedesignSettingsResponseDto ?: return false
        if (sections != other.sections) return false
        if (profiles != other.profiles) return false
        if (groups != other.groups) return false
        if (photos != other.photos) return false
        if (videos != other.videos) return false
        if (apps != other.apps) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts at 0 and folds in each field with multiplier 31, counting null as 0. All-null
        // gives 0. With only an empty sections list (hash 1) the value goes 1, 31, 961, 29791,
        // 923521 and ends at 28629151.
        var result = 0
        result = 31 * result + (sections?.hashCode() ?: 0)
        result = 31 * result + (profiles?.hashCode() ?: 0)
        result = 31 * result + (groups?.hashCode() ?: 0)
        result = 31 * result + (photos?.hashCode() ?: 0)
        result = 31 * result + (videos?.hashCode() ?: 0)
        result = 31 * result + (apps?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "NotificationsGetRedesignSettingsResponseDto(" +
            "sections=$sections, " +
            "profiles=$profiles, " +
            "groups=$groups, " +
            "photos=$photos, " +
            "videos=$videos, " +
            "apps=$apps" +
            ")"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationsGetRedesignSettingsResponseDto> {
            // Any non-zero flag counts as present. The flags are read in exactly the order
            // writeToParcel wrote them, sections first.
            override fun createFromParcel(parcel: Parcel): NotificationsGetRedesignSettingsResponseDto =
                NotificationsGetRedesignSettingsResponseDto(
                    sections = parcel.readInt().takeIf { it != 0 }?.let {
                        // The size comes right after a non-zero flag. The ArrayList is sized up
                        // front, and a size of 0 yields an empty list rather than null.
                        val size = parcel.readInt()
                        val array = ArrayList<NotificationsNotificationSettingsSectionRedesignDto>(size)
                        repeat(size) {
                            // Each section is built straight from the parcel, matching the inline
                            // write that has no class name.
                            array.add(NotificationsNotificationSettingsSectionRedesignDto.CREATOR.createFromParcel(parcel))
                        }
                        array
                    },
                    profiles = parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        val array = ArrayList<UsersUserDto>(size)
                        repeat(size) {
                            // Stored class names are resolved with this class's class loader. The
                            // !! throws NullPointerException if an element comes back null.
                            array.add(parcel.readParcelable(NotificationsGetRedesignSettingsResponseDto::class.java.classLoader)!!)
                        }
                        array
                    },
                    groups = parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        val array = ArrayList<GroupsGroupFullDto>(size)
                        repeat(size) {
                            array.add(parcel.readParcelable(NotificationsGetRedesignSettingsResponseDto::class.java.classLoader)!!)
                        }
                        array
                    },
                    photos = parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        val array = ArrayList<PhotosPhotoDto>(size)
                        repeat(size) {
                            array.add(parcel.readParcelable(NotificationsGetRedesignSettingsResponseDto::class.java.classLoader)!!)
                        }
                        array
                    },
                    videos = parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        val array = ArrayList<VideoVideoDto>(size)
                        repeat(size) {
                            array.add(parcel.readParcelable(NotificationsGetRedesignSettingsResponseDto::class.java.classLoader)!!)
                        }
                        array
                    },
                    apps = parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        val array = ArrayList<AppsAppDto>(size)
                        repeat(size) {
                            array.add(parcel.readParcelable(NotificationsGetRedesignSettingsResponseDto::class.java.classLoader)!!)
                        }
                        array
                    }
                )

            // Returns an array of the requested length filled with nulls, as Parcelable.Creator
            // expects.
            override fun newArray(size: Int): Array<NotificationsGetRedesignSettingsResponseDto?> = arrayOfNulls(size)
        }
    }
}
