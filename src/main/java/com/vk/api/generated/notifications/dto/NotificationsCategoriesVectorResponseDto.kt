/*
 * Holds a required list of notification categories, filled by Gson and passed as a Parcelable.
 * Because the list is non-null, it is written as its size followed by every category flattened
 * inline, with no presence marker. createFromParcel reads the size and then calls
 * NotificationsCategoryDto.CREATOR once per entry.
 */
package com.vk.api.generated.notifications.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class NotificationsCategoriesVectorResponseDto(
    @SerializedName("categories")
    val categories: List<NotificationsCategoryDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: two categories write 2, then the first category's name and title, then the
        // second's.
        dest.writeInt(categories.size)
        categories.forEach { it.writeToParcel(dest, flags) }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<NotificationsCategoriesVectorResponseDto> = object :
                Parcelable.Creator<NotificationsCategoriesVectorResponseDto> {
            override fun createFromParcel(parcel: Parcel):
                    NotificationsCategoriesVectorResponseDto =
                    NotificationsCategoriesVectorResponseDto(
                categories = run {
                        // A size of 0 yields an empty list, and the size also sets the list's
                        // initial capacity.
                        val size = parcel.readInt()
                        val list = ArrayList<NotificationsCategoryDto>(size)
                        for(i in 0 until size) {
                            list.add(NotificationsCategoryDto.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
            )

            override fun newArray(size: Int): Array<NotificationsCategoriesVectorResponseDto?> =
                    arrayOfNulls(size)
        }
    }
}
