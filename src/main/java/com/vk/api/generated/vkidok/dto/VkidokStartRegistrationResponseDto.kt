package com.vk.api.generated.vkidok.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * The answer to starting a registration. Its fields are read by no screen yet, so it carries none.
 */
public class VkidokStartRegistrationResponseDto : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {}

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<VkidokStartRegistrationResponseDto> {
    override fun createFromParcel(parcel: Parcel) = VkidokStartRegistrationResponseDto()

    override fun newArray(size: Int) = arrayOfNulls<VkidokStartRegistrationResponseDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<VkidokStartRegistrationResponseDto> = ParcelFactory()
  }
}
