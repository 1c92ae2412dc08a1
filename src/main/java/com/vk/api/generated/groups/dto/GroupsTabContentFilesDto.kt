/*
 * Holds one page of a group's file tab: documents, whether adding is allowed, an optional total
 * and a cursor for the next page, with JSON keys mapped by Gson. Parcel writing and CREATOR
 * reading use the same field order, so they must change together.
 */
package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.docs.dto.DocsDocDto

data class GroupsTabContentFilesDto(
    @SerializedName("items")
    val items: List<DocsDocDto>,
    @SerializedName("can_add")
    val canAdd: Boolean,
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("next_from")
    val nextFrom: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size prefix tells the reader how many documents follow.
        dest.writeInt(items.size)
        items.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(if (canAdd) 1 else 0)
        // A null count is written as a single 0; otherwise a 1 flag followed by the value
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(count)
        }
        dest.writeString(nextFrom)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsTabContentFilesDto> = object : Parcelable.Creator<GroupsTabContentFilesDto> {
            override fun createFromParcel(parcel: Parcel): GroupsTabContentFilesDto {
                val itemsCount = parcel.readInt()
                val items = ArrayList<DocsDocDto>(itemsCount)
                repeat(itemsCount) { items.add(parcel.readParcelable<DocsDocDto>(GroupsTabContentFilesDto::class.java.classLoader)!!) }
                // Named arguments are evaluated in the order written, so the reads below follow
                // the write order; for example, a count flag of 1 followed by 5 gives count 5, and
                // a flag of 0 gives null.
                return GroupsTabContentFilesDto(
                    items = items,
                    canAdd = parcel.readInt() != 0,
                    count = if (parcel.readInt() == 0) null else parcel.readInt(),
                nextFrom = parcel.readString()
                )
            }
            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<GroupsTabContentFilesDto?> = arrayOfNulls(size)
        }
    }
}
