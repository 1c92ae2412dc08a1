/*
 * Models an address parsed from JSON, with country, region and ISO code required and finer
 * location parts optional, and sends it through an Android Parcel. writeToParcel and the nested
 * creator handle the nine strings one by one, so both must keep the same field order.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class MarketAddressDetailsDto(
  @SerializedName("isocode")
  public val isocode: String,
  @SerializedName("country")
  public val country: String,
  @SerializedName("region")
  public val region: String,
  @SerializedName("subregion")
  public val subregion: String? = null,
  @SerializedName("locality")
  public val locality: String? = null,
  @SerializedName("suburb")
  public val suburb: String? = null,
  @SerializedName("sublocality")
  public val sublocality: String? = null,
  @SerializedName("street")
  public val street: String? = null,
  @SerializedName("building")
  public val building: String? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * A Parcel has no field names, so the write order here must match the read order in
   * createFromParcel. Swapping two writes would silently put values in the wrong fields.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(isocode)
    dest.writeString(country)
    dest.writeString(region)
    // writeString accepts null, and readString returns it again, so the optional fields survive a
    // round trip as null.
    dest.writeString(subregion)
    dest.writeString(locality)
    dest.writeString(suburb)
    dest.writeString(sublocality)
    dest.writeString(street)
    dest.writeString(building)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<MarketAddressDetailsDto> = MarketAddressDetailsDtoCreator()
  }

  public class MarketAddressDetailsDtoCreator : Parcelable.Creator<MarketAddressDetailsDto> {
    /**
     * The !! on the first three reads matches the non-null types of isocode, country and region. A
     * null in any of those slots throws a NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel): MarketAddressDetailsDto = MarketAddressDetailsDto(
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString()
    )

    override fun newArray(size: Int): Array<MarketAddressDetailsDto?> = arrayOfNulls(size)
  }
}
