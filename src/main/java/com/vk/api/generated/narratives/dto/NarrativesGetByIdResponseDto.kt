/*
 * Carries the result of fetching narratives by id: a count, the narrative items, and optional
 * profiles, groups and reaction sets, mapped from JSON by Gson and passed between components as a
 * Parcelable. writeToParcel and createFromParcel share one field order: count, items, profiles,
 * groups, reaction sets. Any change to one side must be mirrored on the other, or later fields
 * read garbage.
 */
package com.vk.api.generated.narratives.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.likes.dto.LikesReactionSetDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class NarrativesGetByIdResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<NarrativesNarrativeDto>,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("reaction_sets")
    val reactionSets: List<LikesReactionSetDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // count is stored as given and is not checked against items.size. The list size written
        // next is what tells the reader how many items follow.
        dest.writeInt(count)
        // items is non-null, so it has no presence flag. For example, two narratives with count 5
        // are written as 5, 2, narrative, narrative.
        dest.writeInt(items.size)
        items.forEach { dest.writeParcelable(it, flags) }
        // Nullable lists get a 1 or 0 flag first. An empty list becomes 1, 0 and so reads back as
        // an empty list, not as null.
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
        if (reactionSets != null) {
            dest.writeInt(1)
            dest.writeInt(reactionSets.size)
            // Reaction sets are written through their own writeToParcel with no class name before
            // them. The reader must therefore call LikesReactionSetDto.CREATOR directly rather
            // than readParcelable.
            reactionSets.forEach { it.writeToParcel(dest, flags) }
        } else {
            dest.writeInt(0)
        }
    }

    class ParcelCreator : Parcelable.Creator<NarrativesGetByIdResponseDto> {
        override fun createFromParcel(parcel: Parcel): NarrativesGetByIdResponseDto =
            NarrativesGetByIdResponseDto(
                count = parcel.readInt(),
                items = run {
                    val itemsCount = parcel.readInt()
                    // A null read here fails at !!, since items may not hold nulls.
                    buildList(itemsCount) { repeat(itemsCount) { add(parcel.readParcelable(NarrativesGetByIdResponseDto::class.java.classLoader)!!) } }
                },
                profiles = if (parcel.readInt() != 0) {
                    val profilesCount = parcel.readInt()
                    buildList(profilesCount) { repeat(profilesCount) { add(parcel.readParcelable(NarrativesGetByIdResponseDto::class.java.classLoader)!!) } }
                } else {
                    null
                },
                groups = if (parcel.readInt() != 0) {
                    val groupsCount = parcel.readInt()
                    buildList(groupsCount) { repeat(groupsCount) { add(parcel.readParcelable(NarrativesGetByIdResponseDto::class.java.classLoader)!!) } }
                } else {
                    null
                },
                reactionSets = if (parcel.readInt() != 0) {
                    val reactionSetsCount = parcel.readInt()
                    // Pairs with the direct writeToParcel calls: each createFromParcel consumes
                    // one reaction set's fields in place.
                    buildList(reactionSetsCount) { repeat(reactionSetsCount) { add(LikesReactionSetDto.CREATOR.createFromParcel(parcel)) } }
                } else {
                    null
                },
            )

        override fun newArray(size: Int): Array<NarrativesGetByIdResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NarrativesGetByIdResponseDto> = ParcelCreator()
    }
}
