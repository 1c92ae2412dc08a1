/*
 * Groups notification buttons into an optional left list and an optional right list, filled by
 * Gson and passed as a Parcelable. Each list is written as a presence int, then its size, then
 * every button flattened inline through the button's own writeToParcel, with no class name.
 * createFromParcel mirrors this by calling NotificationsUnifiedButtonDto.CREATOR directly, so
 * writer and reader must keep the same field order and inline format.
 */
package com.vk.api.generated.notifications.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class NotificationsActionButtonsDto(
    @SerializedName("left")
    val left: List<NotificationsUnifiedButtonDto>? = null,
    @SerializedName("right")
    val right: List<NotificationsUnifiedButtonDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Example: left = [a, b] and right = null write 1, 2, then a's data and b's data, then 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when(left) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(left.size)
                // An inline write does not record the concrete type, so the reader always rebuilds
                // entries as NotificationsUnifiedButtonDto.
                left.forEach { it.writeToParcel(dest, flags) }
            }
        }
        when(right) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(right.size)
                right.forEach { it.writeToParcel(dest, flags) }
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<NotificationsActionButtonsDto> = object :
                Parcelable.Creator<NotificationsActionButtonsDto> {
            override fun createFromParcel(parcel: Parcel): NotificationsActionButtonsDto =
                    NotificationsActionButtonsDto(
                left = when(parcel.readInt()) {
                    0 -> null
                    else -> {
                        // An empty list was written as 1 then 0, so it comes back as an empty
                        // list, not as null.
                        val size = parcel.readInt()
                        val list = ArrayList<NotificationsUnifiedButtonDto>(size)
                        for(i in 0 until size) {
                            list.add(NotificationsUnifiedButtonDto.CREATOR.createFromParcel(parcel)!!)
                        }
                        list
                    }
                },
                right = when(parcel.readInt()) {
                    0 -> null
                    else -> {
                        val size = parcel.readInt()
                        val list = ArrayList<NotificationsUnifiedButtonDto>(size)
                        for(i in 0 until size) {
                            list.add(NotificationsUnifiedButtonDto.CREATOR.createFromParcel(parcel)!!)
                        }
                        list
                    }
                }
            )

            override fun newArray(size: Int): Array<NotificationsActionButtonsDto?> =
                    arrayOfNulls(size)
        }
    }
}
