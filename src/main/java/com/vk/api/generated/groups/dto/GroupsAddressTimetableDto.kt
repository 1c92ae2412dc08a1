/*
 * Holds a weekly timetable with one optional day entry per weekday, filled by Gson from the keys
 * "mon" through "sun", and carries it across Android Parcels. writeToParcel writes each day in a
 * fixed order, each after a presence marker. TimetableDtoCreator, exposed as CREATOR, reads the
 * days back in that same order. The two sequences must therefore be changed together.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GroupsAddressTimetableDto(
    @SerializedName("fri")
    private val fri: GroupsAddressTimetableDayDto? = null,
    @SerializedName("mon")
    private val mon: GroupsAddressTimetableDayDto? = null,
    @SerializedName("sat")
    private val sat: GroupsAddressTimetableDayDto? = null,
    @SerializedName("sun")
    private val sun: GroupsAddressTimetableDayDto? = null,
    @SerializedName("thu")
    private val thu: GroupsAddressTimetableDayDto? = null,
    @SerializedName("tue")
    private val tue: GroupsAddressTimetableDayDto? = null,
    @SerializedName("wed")
    private val wed: GroupsAddressTimetableDayDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    // Each day is preceded by a marker: 0 for a missing day, 1 for a present one
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order is fri, mon, sat, sun, thu, tue, wed, which is alphabetical and not weekday
        // order. createFromParcel reads in exactly this order, so reordering only one side would
        // hand each day's data to the wrong field.
        if (fri == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            fri.writeToParcel(dest, flags)
        }
        if (mon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mon.writeToParcel(dest, flags)
        }
        if (sat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sat.writeToParcel(dest, flags)
        }
        if (sun == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sun.writeToParcel(dest, flags)
        }
        if (thu == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            thu.writeToParcel(dest, flags)
        }
        if (tue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tue.writeToParcel(dest, flags)
        }
        if (wed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            wed.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsAddressTimetableDto> = TimetableDtoCreator()
    }

    class TimetableDtoCreator() : Parcelable.Creator<GroupsAddressTimetableDto> {
        /**
         * Each day first reads one int. Only 0 yields null; any other value makes the day's own
         * creator read its fields next. For example, a timetable with only mon set reads 0, then 1
         * followed by mon's data, then five 0s.
         */
        override fun createFromParcel(parcel: Parcel): GroupsAddressTimetableDto = GroupsAddressTimetableDto(
        fri = parcel.readInt().let { aInt -> if(aInt == 0) null else GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel) },
        mon = parcel.readInt().let { aInt -> if(aInt == 0) null else GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel) },
        sat = parcel.readInt().let { aInt -> if(aInt == 0) null else GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel) },
        sun = parcel.readInt().let { aInt -> if(aInt == 0) null else GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel) },
        thu = parcel.readInt().let { aInt -> if(aInt == 0) null else GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel) },
        tue = parcel.readInt().let { aInt -> if(aInt == 0) null else GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel) },
        wed = parcel.readInt().let { aInt -> if(aInt == 0) null else GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel) }
        )

        /**
         * This is used for typed Parcel arrays. Every slot starts null and is filled by the
         * caller.
         */
        override fun newArray(size: Int): Array<GroupsAddressTimetableDto?> = arrayOfNulls(size)
    }
}
