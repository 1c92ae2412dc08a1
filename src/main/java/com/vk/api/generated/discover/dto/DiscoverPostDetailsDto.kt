/*
 * Wraps the single optional oid_types string from JSON, mapped by Gson, in a Parcelable so Android
 * components can pass it along.
 */
package com.vk.api.generated.discover.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class DiscoverPostDetailsDto(
  @SerializedName("oid_types")
  public val oidTypes: String? = null,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(parcel: Parcel, flags: Int): Unit {
    // A null oidTypes survives the round trip as null through the paired writeString and
    // readString calls, so no separate presence marker is needed.
    parcel.writeString(oidTypes)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<DiscoverPostDetailsDto> = object :
        Parcelable.Creator<DiscoverPostDetailsDto> {
      public override fun createFromParcel(parcel: Parcel): DiscoverPostDetailsDto =
          DiscoverPostDetailsDto(parcel.readString())

      public override fun newArray(size: Int): Array<DiscoverPostDetailsDto?> = arrayOfNulls(size)
    }
  }
}
