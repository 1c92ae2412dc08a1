package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * The answer of auth.getExchangeToken. No built caller reads its fields yet, so it carries none.
 */
public class AuthGetExchangeTokenResponseDto : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {}

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AuthGetExchangeTokenResponseDto> {
    override fun createFromParcel(parcel: Parcel) = AuthGetExchangeTokenResponseDto()

    override fun newArray(size: Int) = arrayOfNulls<AuthGetExchangeTokenResponseDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthGetExchangeTokenResponseDto> = ParcelFactory()
  }
}
