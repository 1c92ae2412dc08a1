package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * The answer of auth.initPasswordCheck. No built caller reads its fields yet, so it carries none.
 */
public class AuthInitPasswordCheckResponseDto : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {}

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AuthInitPasswordCheckResponseDto> {
    override fun createFromParcel(parcel: Parcel) = AuthInitPasswordCheckResponseDto()

    override fun newArray(size: Int) = arrayOfNulls<AuthInitPasswordCheckResponseDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthInitPasswordCheckResponseDto> = ParcelFactory()
  }
}
