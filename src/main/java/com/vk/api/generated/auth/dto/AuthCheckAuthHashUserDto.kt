/*
 * Holds the user's name, masked phone and photo string from an auth-hash check. Unlike the
 * snake_case keys elsewhere, the masked phone comes from the camelCase JSON key "maskPhone". It is
 * parcelled inline by AuthCheckAuthHashDataDto, so any change to the order of these three strings
 * must be made in both methods here.
 */
package com.vk.api.generated.auth.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param name - User name
 * @param maskPhone - User mask phone
 * @param photo - Photo
 */
public data class AuthCheckAuthHashUserDto(
  @SerializedName(value = "name")
  public val name: String? = null,
  @SerializedName(value = "maskPhone")
  public val maskPhone: String? = null,
  @SerializedName(value = "photo")
  public val photo: String? = null
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(maskPhone)
    dest.writeString(photo)
  }

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AuthCheckAuthHashUserDto> {
    override fun createFromParcel(parcel: Parcel) = AuthCheckAuthHashUserDto(parcel.readString(),
        parcel.readString(), parcel.readString())

    override fun newArray(size: Int) = arrayOfNulls<AuthCheckAuthHashUserDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthCheckAuthHashUserDto> = ParcelFactory()
  }
}
