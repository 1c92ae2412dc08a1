package com.vk.api.generated.vkidok.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * The rules that the personal info of a new profile is checked against. Its fields are read by no screen yet, so it carries none.
 */
public class VkidokPersonalInfoValidationRulesDto : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {}

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<VkidokPersonalInfoValidationRulesDto> {
    override fun createFromParcel(parcel: Parcel) = VkidokPersonalInfoValidationRulesDto()

    override fun newArray(size: Int) = arrayOfNulls<VkidokPersonalInfoValidationRulesDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<VkidokPersonalInfoValidationRulesDto> = ParcelFactory()
  }
}
