/*
 * Holds one page of clip feed results: a required list of full videos, an optional cursor for the
 * next page, and optional lists of questionnaires, user profiles and groups, filled by Gson from
 * the annotated keys. writeToParcel lays fields out in a fixed sequence that createFromParcel must
 * consume identically, since a Parcel has no field names. Each optional list is preceded by a 1/0
 * presence flag, so null and an empty list stay distinct after a round trip.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.google.gson.annotations.SerializedName

data class ShortVideoFeedClipsBlockItemsResultDto(
    @SerializedName("items")
    private val items: List<VideoVideoFullDto>,
    @SerializedName("next_from")
    private val nextFrom: String? = null,
    @SerializedName("questionnaires")
    private val questionnaires: List<ShortVideoQuestionnaireDto>? = null,
    @SerializedName("profiles")
    private val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    private val groups: List<GroupsGroupDto>? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // items is non-null, so it is written as a bare count followed by each video, with no
        // presence flag.
        writeInt(items.size)
        items.forEach {
            writeParcelable(it, flags)
        }
        // writeString accepts null, so the cursor needs no separate flag.
        writeString(nextFrom)
        // Flag, then count, then elements: two questionnaires write 1, 2, q1, q2, while null
        // writes only 0.
        if (questionnaires != null) {
            writeInt(1)
            writeInt(questionnaires.size)
            questionnaires.forEach {
                writeParcelable(it, flags)
            }
        } else {
            writeInt(0)
        }
        // Profiles use the same flag-count-elements layout, placed after the questionnaires block.
        if (profiles != null) {
            writeInt(1)
            writeInt(profiles.size)
            profiles.forEach {
                writeParcelable(it, flags)
            }
        } else {
            writeInt(0)
        }
        if (groups != null) {
            writeInt(1)
            writeInt(groups.size)
            groups.forEach {
                writeParcelable(it, flags)
            }
        } else {
            writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShortVideoFeedClipsBlockItemsResultDto> {
            override fun createFromParcel(parcel: Parcel): ShortVideoFeedClipsBlockItemsResultDto {
                // The loader is looked up once and reused for every nested readParcelable call
                // below.
                val classLoader = ShortVideoFeedClipsBlockItemsResultDto::class.java.classLoader
                return ShortVideoFeedClipsBlockItemsResultDto(items = parcel.readInt().let { size ->
                    ArrayList<VideoVideoFullDto>(size).apply {
                        repeat(size) {
                            // The !! assumes no null video was written; a null entry would throw
                            // here.
                            add(parcel.readParcelable(classLoader)!!)
                        }
                    }
                }, nextFrom = parcel.readString(), questionnaires = if (parcel.readInt() != 0) {
                    // The count is read only after a nonzero flag; reading it unconditionally
                    // would shift every later field by one int.
                    parcel.readInt().let { size ->
                        ArrayList<ShortVideoQuestionnaireDto>(size).apply {
                            repeat(size) {
                                add(parcel.readParcelable(classLoader)!!)
                            }
                        }
                    }
                } else {
                    // A zero flag yields null, not an empty list, mirroring the writer.
                    null
                }, profiles = if (parcel.readInt() != 0) {
                    parcel.readInt().let { size ->
                        ArrayList<UsersUserFullDto>(size).apply {
                            repeat(size) {
                                add(parcel.readParcelable(classLoader)!!)
                            }
                        }
                    }
                } else {
                    null
                }, groups = if (parcel.readInt() != 0) {
                    // Groups are read last because the writer emits them last.
                    parcel.readInt().let { size ->
                        ArrayList<GroupsGroupDto>(size).apply {
                            repeat(size) {
                                add(parcel.readParcelable(classLoader)!!)
                            }
                        }
                    }
                } else {
                    null
                })
            }

            override fun newArray(size: Int): Array<ShortVideoFeedClipsBlockItemsResultDto?> = arrayOfNulls(size)
        }
    }
}
