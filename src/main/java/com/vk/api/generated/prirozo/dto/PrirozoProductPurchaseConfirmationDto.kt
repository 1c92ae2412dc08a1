/*
 * Pairs a purchased product with an Int balance and parcels them as the product's own record
 * followed by one int. createFromParcel reads them back in that same order, so changing the order
 * on either side would misread the balance.
 */
package com.vk.api.generated.prirozo.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class PrirozoProductPurchaseConfirmationDto(
    @SerializedName(value = "product")
    private val product: PrirozoProductDto,
    @SerializedName(value = "balance")
    private val balance: Int
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
    product.writeToParcel(parcel, flags)


    // The balance is a non-null Int, so it needs no presence flag; the reader takes it with
    // readInt right after the product's bytes.
    writeInt(balance)

  }

  public class ProductPurchaseConfirmationDtoCreator : Parcelable.Creator<PrirozoProductPurchaseConfirmationDto> {
    override fun createFromParcel(parcel: Parcel): PrirozoProductPurchaseConfirmationDto = with(parcel) {
      PrirozoProductPurchaseConfirmationDto(
      product = PrirozoProductDto.CREATOR.createFromParcel(parcel),
  balance = readInt()
      )
    }

    override fun newArray(size: Int): Array<PrirozoProductPurchaseConfirmationDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<PrirozoProductPurchaseConfirmationDto> = ProductPurchaseConfirmationDtoCreator()
  }
}
