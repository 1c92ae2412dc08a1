package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * The profile that a successful validation returns. Its fields are read by no screen yet, so it carries none.
 */
public class AuthOnSuccessValidationProfileDto : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {}

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AuthOnSuccessValidationProfileDto> {
    override fun createFromParcel(parcel: Parcel) = AuthOnSuccessValidationProfileDto()

    override fun newArray(size: Int) = arrayOfNulls<AuthOnSuccessValidationProfileDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthOnSuccessValidationProfileDto> = ParcelFactory()
  }
}
