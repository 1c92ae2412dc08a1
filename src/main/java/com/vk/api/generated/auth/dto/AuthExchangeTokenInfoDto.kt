package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of the answer of auth.getExchangeTokensInfo. No built caller reads its fields yet, so it carries none.
 */
public class AuthExchangeTokenInfoDto : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {}

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AuthExchangeTokenInfoDto> {
    override fun createFromParcel(parcel: Parcel) = AuthExchangeTokenInfoDto()

    override fun newArray(size: Int) = arrayOfNulls<AuthExchangeTokenInfoDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthExchangeTokenInfoDto> = ParcelFactory()
  }
}
