/*
 * Holds a list of room ids and an optional unread count, which Gson fills from JSON; the object
 * can be copied through a Parcel. writeToParcel writes roomIds as a size followed by each long,
 * with no null flag because the list is non-null, and then writes unreadCount behind a 0/1 flag.
 * createFromParcel reads the values back in this order.
 */
package com.vk.api.generated.spaces.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class SpacesNotificationsForUserDto(
    @SerializedName(value = "room_ids")
    val roomIds: List<Long>,
    @SerializedName(value = "unread_count")
    val unreadCount: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(roomIds.size)
        for (element in roomIds) {
            dest.writeLong(element)
        }
        // Example: roomIds [5, 9] with unreadCount 3 writes 2, 5, 9, 1, 3; with unreadCount null,
        // the tail is a single 0, which is read back as null.
        if (unreadCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(unreadCount)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpacesNotificationsForUserDto> = object : Parcelable.Creator<SpacesNotificationsForUserDto> {
            override fun createFromParcel(parcel: Parcel): SpacesNotificationsForUserDto = SpacesNotificationsForUserDto(
                roomIds = List<Long>(parcel.readInt()) { parcel.readLong() },
                unreadCount = if (parcel.readInt() == 0) null else parcel.readInt()
            )
            override fun newArray(size: Int): Array<SpacesNotificationsForUserDto?> = arrayOfNulls(size)
        }
    }
}
