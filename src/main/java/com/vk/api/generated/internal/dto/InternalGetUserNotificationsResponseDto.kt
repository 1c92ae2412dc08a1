/*
 * Holds a count and a list of integer items, and moves them through a Parcel as a flat run of
 * Ints: the count, the list length, then each item. createFromParcel reads that run back in the
 * same order.
 */
package com.vk.api.generated.internal.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class InternalGetUserNotificationsResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<Int>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        // The length goes before the items so the reader knows how many Ints belong to the list;
        // an empty list writes just 0.
        parcel.writeInt(items.size)
        items.forEach { parcel.writeInt(it) }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<InternalGetUserNotificationsResponseDto> {
        override fun createFromParcel(parcel: Parcel): InternalGetUserNotificationsResponseDto {
            val count = parcel.readInt()
            val arraySize = parcel.readInt()
            // For count 5 and items [7, 8, 9] the parcel holds 5, 3, 7, 8, 9, so this list is
            // sized 3 and the loop reads 7, 8, 9.
            val list = ArrayList<Int>(arraySize)
            for (parce in 0 until arraySize) {
                list.add(parcel.readInt())
            }
            return InternalGetUserNotificationsResponseDto(count, list)
        }

        override fun newArray(size: Int): Array<InternalGetUserNotificationsResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InternalGetUserNotificationsResponseDto> = Creator()
    }
}
