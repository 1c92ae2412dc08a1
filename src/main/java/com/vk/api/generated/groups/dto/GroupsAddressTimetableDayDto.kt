/*
 * Holds one day of an address timetable, with required open and close times and optional break
 * times, and parcels the fields in constructor order. The two required ints are written bare. Each
 * break value is preceded by a 0/1 presence flag that TimetableDayCreator checks before reading,
 * so writer and reader must keep the same field sequence.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param closeTime - Close time
 * @param openTime - Open time
 * @param breakCloseTime - Break close time
 * @param breakOpenTime - Break open time
 */
data class GroupsAddressTimetableDayDto(
    @SerializedName("close_time")
    private val closeTime: Int,
    @SerializedName("open_time")
    private val openTime: Int,
    @SerializedName("break_close_time")
    private val breakCloseTime: Int?,
    @SerializedName("break_open_time")
    private val breakOpenTime: Int?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        parcel.writeInt(closeTime)
        parcel.writeInt(openTime)
        // A day with no break writes 0, 0 after the two required ints, e.g. closeTime 1200 and
        // openTime 600 give 1200, 600, 0, 0.
        if (breakCloseTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(breakCloseTime)
        }
        if (breakOpenTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(breakOpenTime)
        }
    }

    class TimetableDayCreator : Parcelable.Creator<GroupsAddressTimetableDayDto> {
        override fun createFromParcel(parcel: Parcel): GroupsAddressTimetableDayDto = with(parcel) {
            // Arguments are read left to right, matching the write order.
            GroupsAddressTimetableDayDto(
                readInt(),
                readInt(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt()
            )
        }

        override fun newArray(size: Int): Array<GroupsAddressTimetableDayDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsAddressTimetableDayDto> = TimetableDayCreator()
    }
}
