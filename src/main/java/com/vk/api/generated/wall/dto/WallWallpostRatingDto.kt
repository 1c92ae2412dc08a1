/*
 * Holds an int rated, a can_change boolean and an optional int value, mapped by Gson from those
 * keys. In the Parcel this becomes three or four ints: rated, canChange as 0 or 1, a presence
 * flag, and then the value only when the flag is 1. createFromParcel must read them in exactly
 * that order.
 */
package com.vk.api.generated.wall.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public class WallWallpostRatingDto(
    @SerializedName("rated")
    private val rated: Int,
    @SerializedName("can_change")
    private val canChange: Boolean,
    @SerializedName("value")
    private val `value`: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WallWallpostRatingDto) return false
        if (rated != other.rated) return false
        if (canChange != other.canChange) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = rated
        result = 31 * result + (canChange.hashCode())
        // A null value hashes as 0. For example, rated 2, canChange false (hash 1237) and value
        // null give (31*2+1237)*31 = 40269, and value 5 instead gives 40274.
        result = 31 * result + (value ?: 0)
        return result
    }

    override fun toString(): String = "WallWallpostRatingDto(rated=$rated, canChange=$canChange, value=$value)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rated)
        // Stored as an int, 1 for true and 0 for false; the reader treats any nonzero int as true.
        parcel.writeInt(if (canChange) 1 else 0)
        // For a null value only the flag 0 is written, so a value of 0 is written as 1 then 0 and
        // stays distinct from null.
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
    }

    public companion object CREATOR : Parcelable.Creator<WallWallpostRatingDto> {
        override fun createFromParcel(parcel: Parcel): WallWallpostRatingDto = WallWallpostRatingDto(parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
                }
        )

        override fun newArray(size: Int): Array<WallWallpostRatingDto?> = arrayOfNulls(size)
    }
}
