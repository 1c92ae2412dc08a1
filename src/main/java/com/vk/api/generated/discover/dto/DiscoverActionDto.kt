/*
 * Holds an action's url, type and target, filled by Gson from the JSON keys of the same names, and
 * lets Android components pass it around as a Parcelable. The writer and the creator must agree on
 * the field order.
 */
package com.vk.api.generated.discover.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class DiscoverActionDto(
  @SerializedName("url")
  public val url: String? = null,
  @SerializedName("type")
  public val type: String? = null,
  @SerializedName("target")
  public val target: String? = null,
) : Parcelable {
  public override fun describeContents(): Int = 0

  /**
   * Writes the three nullable strings in declaration order. createFromParcel reads them back in
   * that exact order, so reordering either side would silently swap field values.
   */
  public override fun writeToParcel(parcel: Parcel, flags: Int): Unit {
    parcel.writeString(url)
    parcel.writeString(type)
    parcel.writeString(target)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<DiscoverActionDto> = object :
        Parcelable.Creator<DiscoverActionDto> {
      public override fun createFromParcel(parcel: Parcel): DiscoverActionDto =
          DiscoverActionDto(parcel.readString(), parcel.readString(), parcel.readString())

      public override fun newArray(size: Int): Array<DiscoverActionDto?> = arrayOfNulls(size)
    }
  }
}
