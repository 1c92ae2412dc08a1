/*
 * Holds one notification category as a required name and title, filled by Gson and passed as a
 * Parcelable. Both fields are written as plain strings in the order name, title and read back in
 * that order. NotificationsCategoriesVectorResponseDto relies on this layout when it flattens
 * categories inline.
 */
package com.vk.api.generated.notifications.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class NotificationsCategoryDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("title")
    val title: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(title)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<NotificationsCategoryDto> = object :
                Parcelable.Creator<NotificationsCategoryDto> {
            override fun createFromParcel(parcel: Parcel): NotificationsCategoryDto =
                    NotificationsCategoryDto(
                name = parcel.readString()!!,
                title = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<NotificationsCategoryDto?> = arrayOfNulls(size)
        }
    }
}
