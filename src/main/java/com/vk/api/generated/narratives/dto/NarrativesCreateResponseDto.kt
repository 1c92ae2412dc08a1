/*
 * Holds the reply of a narrative creation call, filled by Gson from the JSON keys narrative,
 * profiles and groups, and carried between Android components as a Parcelable. writeToParcel lays
 * the fields out in a fixed order, and ParcelCreator.createFromParcel reads them back in exactly
 * that order, so the two must change together.
 */
package com.vk.api.generated.narratives.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class NarrativesCreateResponseDto(
    @SerializedName("narrative")
    val narrative: NarrativesNarrativeDto,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The narrative is required, so it is written with no presence flag. writeParcelable
        // stores its class name first, and readParcelable uses that name to rebuild it.
        dest.writeParcelable(narrative, flags)
        // A nullable list is written as a flag, then its size, then its items. Two profiles give
        // 1, 2, profile, profile; null gives only 0; an empty list gives 1, 0 and reads back empty
        // rather than null.
        if (profiles != null) {
            dest.writeInt(1)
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
    }

    class ParcelCreator : Parcelable.Creator<NarrativesCreateResponseDto> {
        override fun createFromParcel(parcel: Parcel): NarrativesCreateResponseDto =
            NarrativesCreateResponseDto(
                narrative = parcel.readParcelable(
                    NarrativesCreateResponseDto::class.java.classLoader
                )!!,
                profiles = if (parcel.readInt() != 0) {
                    val profilesCount = parcel.readInt()
                    // The !! makes a null entry in the parcel throw instead of entering the list.
                    buildList(profilesCount) { repeat(profilesCount) { add(parcel.readParcelable(NarrativesCreateResponseDto::class.java.classLoader)!!) } }
                } else {
                    null
                },
                groups = if (parcel.readInt() != 0) {
                    val groupsCount = parcel.readInt()
                    buildList(groupsCount) { repeat(groupsCount) { add(parcel.readParcelable(NarrativesCreateResponseDto::class.java.classLoader)!!) } }
                } else {
                    null
                },
            )

        override fun newArray(size: Int): Array<NarrativesCreateResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NarrativesCreateResponseDto> = ParcelCreator()
    }
}
