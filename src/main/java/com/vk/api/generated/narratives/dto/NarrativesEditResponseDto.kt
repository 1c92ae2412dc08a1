/*
 * Holds the reply of a narrative edit call: the narrative plus optional profiles and groups,
 * mapped from JSON by Gson and passed between components as a Parcelable. The write and read paths
 * share one order, narrative, profiles, groups, and each read consumes exactly what the matching
 * write produced.
 */
package com.vk.api.generated.narratives.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class NarrativesEditResponseDto(
    @SerializedName("narrative")
    val narrative: NarrativesNarrativeDto,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // There is no flag before the narrative because the field is non-null. The reader then
        // fails at !! if a null ever appears here.
        dest.writeParcelable(narrative, flags)
        if (profiles != null) {
            dest.writeInt(1)
            // The size is written ahead of the items so that the reader knows how many
            // readParcelable calls to make. For example, three profiles are written as 1, 3
            // followed by three parcelables.
            dest.writeInt(profiles.size)
            profiles.forEach { dest.writeParcelable(it, flags) }
        } else {
            dest.writeInt(0)
        }
        if (groups != null) {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            // Groups use the same flag, size and items layout as profiles. A null list is marked
            // by a lone 0, which keeps it distinct from an empty list.
            groups.forEach { dest.writeParcelable(it, flags) }
        } else {
            dest.writeInt(0)
        }
    }

    class ParcelCreator : Parcelable.Creator<NarrativesEditResponseDto> {
        override fun createFromParcel(parcel: Parcel): NarrativesEditResponseDto =
            NarrativesEditResponseDto(
                narrative = parcel.readParcelable(NarrativesEditResponseDto::class.java.classLoader)!!,
                profiles = if (parcel.readInt() != 0) {
                    val profilesCount = parcel.readInt()
                    buildList(profilesCount) { repeat(profilesCount) { add(parcel.readParcelable(NarrativesEditResponseDto::class.java.classLoader)!!) } }
                } else {
                    null
                },
                groups = if (parcel.readInt() != 0) {
                    val groupsCount = parcel.readInt()
                    // buildList gets the count as a capacity hint, and repeat reads exactly that
                    // many groups. A count that does not match what was written would shift every
                    // later read.
                    buildList(groupsCount) { repeat(groupsCount) { add(parcel.readParcelable(NarrativesEditResponseDto::class.java.classLoader)!!) } }
                } else {
                    null
                },
            )

        override fun newArray(size: Int): Array<NarrativesEditResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NarrativesEditResponseDto> = ParcelCreator()
    }
}
