/*
 * Holds one block of a video feed: the required videos, source and date, plus optional profiles,
 * groups, title and button. It has Gson keys for JSON and Parcelable support for passing it
 * between components. Each list element goes through writeParcelable and readParcelable, so each
 * one is stored with its class name and read back with this class's loader. writeToParcel and
 * createFromParcel must keep the same field order: items, sourceId, date, profiles, groups, title,
 * button.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseLinkButtonDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.dto.common.id.UserId

data class VideoFeedVideosForYouBlockItemsResultDto(
    @SerializedName("items")
    val items: List<VideoVideoFullDto>,
    @SerializedName("source_id")
    val sourceId: UserId,
    /**
     * Date when block was added
     */
    @SerializedName("date")
    val date: Int,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,
    /**
     * Block title
     */
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("button")
    val button: BaseLinkButtonDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // items is required, so only a size prefix comes before the elements, and an empty list
        // writes 0 and reads back as an empty list.
        writeInt(items.size)
        for (tmpItems in items) {
            writeParcelable(tmpItems, flags)
        }
        writeParcelable(sourceId, flags)
        writeInt(date)
        // Optional lists get a presence int before the size: null writes 0, and a two-element list
        // writes 1, then 2, then both elements. An empty but present list writes 1 then 0 and
        // reads back as empty, not null.
        profiles?.let {
            writeInt(1)
            writeInt(it.size)
            for (tmpProfiles in it) {
                writeParcelable(tmpProfiles, flags)
            }
        } ?: writeInt(0)
        groups?.let {
            writeInt(1)
            writeInt(it.size)
            for (tmpGroups in it) {
                writeParcelable(tmpGroups, flags)
            }
        } ?: writeInt(0)
        writeString(title)
        writeParcelable(button, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoFeedVideosForYouBlockItemsResultDto> {
            override fun createFromParcel(parcel: Parcel): VideoFeedVideosForYouBlockItemsResultDto = VideoFeedVideosForYouBlockItemsResultDto(
                items = parcel.readInt().let { size ->
                    buildList<VideoVideoFullDto>(size) {
                        repeat(size) {
                            // Each element is asserted non-null, so a null element in the parcel
                            // throws here.
                            add(parcel.readParcelable(VideoFeedVideosForYouBlockItemsResultDto::class.java.classLoader)!!)
                        }
                    }
                },
                sourceId = parcel.readParcelable(VideoFeedVideosForYouBlockItemsResultDto::class.java.classLoader)!!,
                date = parcel.readInt(),
                profiles = if (parcel.readInt() != 0) parcel.readInt().let { size ->
                    buildList<UsersUserFullDto>(size) {
                        repeat(size) {
                            add(parcel.readParcelable(VideoFeedVideosForYouBlockItemsResultDto::class.java.classLoader)!!)
                        }
                    }
                } else null,
                groups = if (parcel.readInt() != 0) parcel.readInt().let { size ->
                    buildList<GroupsGroupFullDto>(size) {
                        repeat(size) {
                            add(parcel.readParcelable(VideoFeedVideosForYouBlockItemsResultDto::class.java.classLoader)!!)
                        }
                    }
                } else null,
                title = parcel.readString(),
                button = parcel.readParcelable(VideoFeedVideosForYouBlockItemsResultDto::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<VideoFeedVideosForYouBlockItemsResultDto?> = arrayOfNulls(size)
        }
    }
}
