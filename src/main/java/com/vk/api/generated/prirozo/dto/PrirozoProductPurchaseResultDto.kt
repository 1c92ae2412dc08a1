/*
 * Pairs a purchased product with a message string and parcels them as the product's record
 * followed by the string. The creator reads them back in that order, building the product through
 * its own CREATOR before it reads the message.
 */
package com.vk.api.generated.prirozo.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class PrirozoProductPurchaseResultDto(
  @SerializedName(value = "product")
  private val product: PrirozoProductDto,
  @SerializedName(value = "message")
  private val message: String
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
    product.writeToParcel(parcel, flags)


    // The creator unwraps the message with !!, so if a null string sits at this position,
    // createFromParcel throws instead of building an object.
    writeString(message)

  }

  public class ProductPurchaseResultDtoCreator : Parcelable.Creator<PrirozoProductPurchaseResultDto> {
    override fun createFromParcel(parcel: Parcel): PrirozoProductPurchaseResultDto = with(parcel) {
      PrirozoProductPurchaseResultDto(
      product = PrirozoProductDto.CREATOR.createFromParcel(parcel),
  message = readString()!!
      )
    }

    override fun newArray(size: Int): Array<PrirozoProductPurchaseResultDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<PrirozoProductPurchaseResultDto> = ProductPurchaseResultDtoCreator()
  }
}
