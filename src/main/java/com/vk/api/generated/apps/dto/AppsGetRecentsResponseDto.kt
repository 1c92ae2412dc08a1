/*
 * Holds a count and a list of recent app hint items and writes them to a Parcel as count, list
 * size and each item, which AppsGetRecentsResponseDtoCreator reads back in that order.
 */
package com.vk.api.generated.apps.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class AppsGetRecentsResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<AppsHintAppItemDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.count)
        // An empty list writes only a zero size and no item records.
        dest.writeInt(this.items.size)
        this.items.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsGetRecentsResponseDto> = AppsGetRecentsResponseDtoCreator()
    }
}
