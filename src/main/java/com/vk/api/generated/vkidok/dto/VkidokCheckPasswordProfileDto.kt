package com.vk.api.generated.vkidok.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * The profile that the password check returns. Its fields are read by no screen yet, so it carries none.
 */
public class VkidokCheckPasswordProfileDto : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {}

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<VkidokCheckPasswordProfileDto> {
    override fun createFromParcel(parcel: Parcel) = VkidokCheckPasswordProfileDto()

    override fun newArray(size: Int) = arrayOfNulls<VkidokCheckPasswordProfileDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<VkidokCheckPasswordProfileDto> = ParcelFactory()
  }
}
