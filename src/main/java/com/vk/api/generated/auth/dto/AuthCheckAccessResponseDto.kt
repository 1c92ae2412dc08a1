package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * The answer of auth.checkAccess. No built caller reads its fields yet, so it carries none.
 */
public class AuthCheckAccessResponseDto : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {}

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AuthCheckAccessResponseDto> {
    override fun createFromParcel(parcel: Parcel) = AuthCheckAccessResponseDto()

    override fun newArray(size: Int) = arrayOfNulls<AuthCheckAccessResponseDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthCheckAccessResponseDto> = ParcelFactory()
  }
}
