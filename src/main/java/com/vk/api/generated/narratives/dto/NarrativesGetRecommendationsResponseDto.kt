/*
 * Holds a page of recommended narratives together with the user profiles and groups they refer to.
 * Gson fills it from serialized names, and it can be moved through an Android Parcel. All three
 * lists are non-null, so writeToParcel emits each one as a bare size followed by its elements,
 * with no presence flag. ParcelCreator reads count, items, profiles and groups in exactly the
 * written order.
 */
package com.vk.api.generated.narratives.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class NarrativesGetRecommendationsResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<NarrativesNarrativeDto>,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // count is written as its own int, separate from items.size, so a count of 50 with 20
        // items comes back unchanged.
        dest.writeInt(this.count)
        dest.writeInt(this.items.size)
        for (parcelableValue in this.items) {
            dest.writeParcelable(parcelableValue, flags)
        }

        // There is no null check because profiles and groups are declared non-null, and the reader
        // expects a size int to always come next.
        dest.writeInt(this.profiles.size)
        for (parcelableValue in this.profiles) {
            dest.writeParcelable(parcelableValue, flags)
        }

        dest.writeInt(this.groups.size)
        for (parcelableValue in this.groups) {
            dest.writeParcelable(parcelableValue, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NarrativesGetRecommendationsResponseDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<NarrativesGetRecommendationsResponseDto> {
        override fun createFromParcel(parcel: Parcel): NarrativesGetRecommendationsResponseDto {
            val count = parcel.readInt()
            // Sizes and elements must be read in write order. Reading one list out of turn would
            // misalign every later int and parcelable.
            val itemsSize = parcel.readInt()
            val items = ArrayList<NarrativesNarrativeDto>(itemsSize).apply {
                repeat(itemsSize) {
                    add(parcel.readParcelable<NarrativesNarrativeDto>(NarrativesGetRecommendationsResponseDto::class.java.classLoader)!!)
                }
            }
            val profilesSize = parcel.readInt()
            val profiles = ArrayList<UsersUserFullDto>(profilesSize).apply {
                repeat(profilesSize) {
                    // The element type is inferred from the ArrayList. A null element in the
                    // parcel throws at !! instead of entering the list.
                    add(parcel.readParcelable(NarrativesGetRecommendationsResponseDto::class.java.classLoader)!!)
                }
            }
            val groupsSize = parcel.readInt()
            val groups = ArrayList<GroupsGroupFullDto>(groupsSize).apply {
                repeat(groupsSize) {
                    add(parcel.readParcelable(NarrativesGetRecommendationsResponseDto::class.java.classLoader)!!)
                }
            }
            return NarrativesGetRecommendationsResponseDto(count = count, items = items, profiles = profiles, groups = groups)
        }

        override fun newArray(size: Int): Array<NarrativesGetRecommendationsResponseDto?> = arrayOfNulls(size)
    }
}
