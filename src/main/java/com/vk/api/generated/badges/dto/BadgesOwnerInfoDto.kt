/*
 * Carries an owner id together with an optional list of badge entry counters, and copies both
 * through an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order: first the id, then a presence flag for the list, then the list's size and each
 * counter.
 */
package com.vk.api.generated.badges.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

data class BadgesOwnerInfoDto(
    @field:SerializedName("id") val id: UserId,
    @field:SerializedName("counters") val counters: List<BadgesOwnerEntriesCounterDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(id, flags)
        // A null list is written as a single 0 flag, so the reader returns null rather than an
        // empty list. A list of two counters writes 1, then 2, then both counters inline.
        if (counters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(counters.size)
            counters.forEach { counter -> counter.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BadgesOwnerInfoDto> = object : Parcelable.Creator<BadgesOwnerInfoDto> {
            override fun createFromParcel(parcel: Parcel): BadgesOwnerInfoDto {
                // The id is required, so the non-null assertion throws if the parcel holds null at
                // this position.
                val _id = parcel.readParcelable<UserId>(BadgesOwnerInfoDto::class.java.classLoader)!!
                val _counters = if (parcel.readInt() != 0) {
                    val _arrayCount = parcel.readInt()
                    val _array = ArrayList<BadgesOwnerEntriesCounterDto>(_arrayCount)
                    repeat(_arrayCount) {
                        _array.add(BadgesOwnerEntriesCounterDto.CREATOR.createFromParcel(parcel))
                    }
                    _array
                } else {
                    null
                }
                return BadgesOwnerInfoDto(id = _id, counters = _counters)
            }

            override fun newArray(size: Int): Array<BadgesOwnerInfoDto?> = arrayOfNulls(size)
        }
    }
}
