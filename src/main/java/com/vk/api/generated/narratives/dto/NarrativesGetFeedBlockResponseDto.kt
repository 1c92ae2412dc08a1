/*
 * Holds a feed block of recommended narratives with optional profiles, groups and a start_from
 * string, filled by Gson from JSON and sent between components as a Parcelable. Every nullable
 * field except startFrom is preceded by a 1 or 0 presence int. createFromParcel reads block,
 * profiles, groups and startFrom in the same order that writeToParcel writes them.
 */
package com.vk.api.generated.narratives.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.newsfeed.dto.NewsfeedItemRecommendedNarrativesBlockDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class NarrativesGetFeedBlockResponseDto(
    @SerializedName("block")
    val block: NewsfeedItemRecommendedNarrativesBlockDto? = null,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("start_from")
    val startFrom: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A present block is written inline by its own writeToParcel after a flag of 1, with no
        // class name, so the reader rebuilds it through
        // NewsfeedItemRecommendedNarrativesBlockDto.CREATOR. A null block leaves only 0.
        if (block != null) {
            dest.writeInt(1)
            block.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (profiles != null) {
            dest.writeInt(1)
            // The size goes before the items. Three profiles write 1, 3 and three parcelables; an
            // empty list writes 1, 0 and comes back empty, not null.
            dest.writeInt(profiles.size)
            profiles.forEach { dest.writeParcelable(it, flags) }
        } else {
            dest.writeInt(0)
        }
        if (groups != null) {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            groups.forEach { dest.writeParcelable(it, flags) }
        } else {
            dest.writeInt(0)
        }
        // startFrom is written last and relies on the null marker inside writeString, so it needs
        // no flag of its own.
        dest.writeString(startFrom)
    }

    class ParcelCreator : Parcelable.Creator<NarrativesGetFeedBlockResponseDto> {
        override fun createFromParcel(parcel: Parcel): NarrativesGetFeedBlockResponseDto =
            NarrativesGetFeedBlockResponseDto(
                block = if (parcel.readInt() != 0)
                    NewsfeedItemRecommendedNarrativesBlockDto.CREATOR.createFromParcel(parcel)
                else
                    null,
                profiles = if (parcel.readInt() != 0) {
                    val profilesCount = parcel.readInt()
                    // The count read here sizes the list up front. Each entry is rebuilt from the
                    // class name that readParcelable finds in the parcel, and a null entry throws
                    // at !!.
                    buildList(profilesCount) { repeat(profilesCount) { add(parcel.readParcelable(NarrativesGetFeedBlockResponseDto::class.java.classLoader)!!) } }
                } else {
                    null
                },
                groups = if (parcel.readInt() != 0) {
                    val groupsCount = parcel.readInt()
                    buildList(groupsCount) { repeat(groupsCount) { add(parcel.readParcelable(NarrativesGetFeedBlockResponseDto::class.java.classLoader)!!) } }
                } else {
                    null
                },
                startFrom = parcel.readString(),
            )

        override fun newArray(size: Int): Array<NarrativesGetFeedBlockResponseDto?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NarrativesGetFeedBlockResponseDto> = ParcelCreator()
    }
}
