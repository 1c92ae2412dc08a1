/*
 * Lists suggested screen names with an optional count, both filled by Gson from JSON, and parcels
 * them as a flagged count followed by a string list.
 */
package com.vk.api.generated.utils.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class UtilsScreenNameSuggestionsDto(
    @SerializedName("count")
    private val count: Int? = null,
    @SerializedName("items")
    private val items: List<String>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only count uses the 0/1 presence flag. Items relies on writeStringList, which records a
        // null list as length -1, and createStringArrayList turns that back into null.
        val nonNull: Int? = count
        if (nonNull == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(nonNull)
        }
        dest.writeStringList(items)
    }

    class ScreenNameSuggestionsCreator : Parcelable.Creator<UtilsScreenNameSuggestionsDto> {
        override fun createFromParcel(parcel: Parcel) = UtilsScreenNameSuggestionsDto(count = if (parcel.readInt() != 0) parcel.readInt() else null, items = parcel.createStringArrayList())

        override fun newArray(size: Int): Array<UtilsScreenNameSuggestionsDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UtilsScreenNameSuggestionsDto> = ScreenNameSuggestionsCreator()
    }
}
