/*
 * Holds a total count, an installed count and a list of group entries, and writes them to a Parcel
 * as three ints followed by the items, the layout AppsGetGroupsListResponseDtoCreator expects.
 */
package com.vk.api.generated.apps.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class AppsGetGroupsListResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("count_installed")
    private val countInstalled: Int,
    @SerializedName("items")
    private val items: List<AppsGetGroupsListItemDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.count)
        // countInstalled sits between count and the list size; swapping these two writes would
        // silently exchange the two values on read, since both are plain ints.
        dest.writeInt(this.countInstalled)
        dest.writeInt(this.items.size)
        this.items.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsGetGroupsListResponseDto> = AppsGetGroupsListResponseDtoCreator()
    }
}
