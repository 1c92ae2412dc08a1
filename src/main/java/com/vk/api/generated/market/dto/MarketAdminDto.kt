/*
 * Holds an id and title parsed from JSON and moves them through an Android Parcel. Both are
 * written and read back as an int followed by a string.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class MarketAdminDto(
  @SerializedName("id")
  public val id: Int,
  @SerializedName("title")
  public val title: String
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(id)
    dest.writeString(title)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<MarketAdminDto> = MarketAdminDtoCreator()
  }

  public class MarketAdminDtoCreator : Parcelable.Creator<MarketAdminDto> {
    /**
     * The id is read first and the title second, matching writeToParcel. The !! throws if the
     * title slot holds null.
     */
    override fun createFromParcel(parcel: Parcel): MarketAdminDto = MarketAdminDto(parcel.readInt(), parcel.readString()!!)

    override fun newArray(size: Int): Array<MarketAdminDto?> = arrayOfNulls(size)
  }
}
