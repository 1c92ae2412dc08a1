/*
 * Carries a count and a list of game video items, named for Gson by their JSON keys, and writes
 * them to a Parcel that AppsGetGamesVideoResponseDtoCreator reads back in the same order.
 */
package com.vk.api.generated.apps.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class AppsGetGamesVideoResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<AppsGameVideoItemDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.count)
        // The list length goes first so the reader knows how many items follow; count is a
        // separate field and nothing ties it to this size.
        dest.writeInt(this.items.size)
        this.items.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsGetGamesVideoResponseDto> = AppsGetGamesVideoResponseDtoCreator()
    }
}
