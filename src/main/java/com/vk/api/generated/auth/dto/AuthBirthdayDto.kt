/*
 * Stores a birthday as three nullable integers for year, month and day, and carries them through
 * an Android Parcel. A Parcel has no null int, so each field is written as a presence flag (0 for
 * absent, 1 for present) followed by the value only when it is present.
 */
package com.vk.api.generated.auth.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param year - Year
 * @param month - Month
 * @param day - Day
 */
public data class AuthBirthdayDto(
  @SerializedName(value = "year")
  public val year: Int? = null,
  @SerializedName(value = "month")
  public val month: Int? = null,
  @SerializedName(value = "day")
  public val day: Int? = null
) : Parcelable {
  /**
   * For example, year=7, month=null and day=3 writes the ints 1, 7, 0, 1, 3.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (year == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(year)
    }
    if (month == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(month)
    }
    if (day == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(day)
    }
  }

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AuthBirthdayDto> {
    /**
     * Within each argument, the flag is read first, and the value is read only when the flag is
     * nonzero. This consumes exactly what writeToParcel wrote, because Kotlin evaluates arguments
     * left to right.
     */
    override fun createFromParcel(parcel: Parcel) = AuthBirthdayDto(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun newArray(size: Int) = arrayOfNulls<AuthBirthdayDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthBirthdayDto> = ParcelFactory()
  }
}
