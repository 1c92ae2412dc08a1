/*
 * Carries the id of an item from a JSON response field named market_item_id and lets it pass
 * through an Android Parcel as a single int.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class MarketAddResponseDto(
  @SerializedName("market_item_id")
  public val marketItemId: Int
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(marketItemId)
  }

  public companion object {
    /**
     * JvmField makes CREATOR a static Java field, which is where the Android Parcelable machinery
     * looks for it.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<MarketAddResponseDto> = MarketAddResponseDtoCreator()
  }

  public class MarketAddResponseDtoCreator : Parcelable.Creator<MarketAddResponseDto> {
    override fun createFromParcel(parcel: Parcel): MarketAddResponseDto = MarketAddResponseDto(parcel.readInt())

    override fun newArray(size: Int): Array<MarketAddResponseDto?> = arrayOfNulls(size)
  }
}
