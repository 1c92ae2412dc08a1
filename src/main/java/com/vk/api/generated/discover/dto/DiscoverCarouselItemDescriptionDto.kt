/*
 * Carries a description text and an optional typed value for a carousel item, parsed from JSON by
 * Gson and passed between Android components as a Parcelable. The nullable type is written behind
 * a marker int, and the creator reads that marker to decide whether to parse the type.
 */
package com.vk.api.generated.discover.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class DiscoverCarouselItemDescriptionDto(
  @SerializedName("text")
  public val text: String? = null,
  @SerializedName("type")
  public val type: DiscoverCarouselItemDescriptionTypeDto? = null,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(parcel: Parcel, flags: Int): Unit {
    parcel.writeString(text)
    // A marker of 0 means the type is absent and nothing more follows. A marker of 1 means the
    // type's own parcel data follows; for example, a null type writes only the text and then 0.
    if (type == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      type.writeToParcel(parcel, flags)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<DiscoverCarouselItemDescriptionDto> = object :
        Parcelable.Creator<DiscoverCarouselItemDescriptionDto> {
      public override fun createFromParcel(parcel: Parcel): DiscoverCarouselItemDescriptionDto =
          DiscoverCarouselItemDescriptionDto(
            parcel.readString(),
            if (parcel.readInt() == 0) null
            else DiscoverCarouselItemDescriptionTypeDto.CREATOR.createFromParcel(parcel),
          )

      public override fun newArray(size: Int): Array<DiscoverCarouselItemDescriptionDto?> =
          arrayOfNulls(size)
    }
  }
}
