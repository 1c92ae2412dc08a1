/*
 * Gathers the optional details returned with an auth-hash check: the user, the agreement strings,
 * the domain, the service, the device and the location. This object is nested inside
 * AuthCheckAuthHashResponseDto. The user is parcelled inline, with a presence flag, by calling its
 * own writeToParcel, and it is read back through AuthCheckAuthHashUserDto.CREATOR. The remaining
 * fields follow in declaration order.
 */
package com.vk.api.generated.auth.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param user - User info
 * @param agreements - User agreements requirements
 * @param domain - User domain
 * @param service - Service
 * @param device - Device
 * @param location - User location
 */
public data class AuthCheckAuthHashDataDto(
  @SerializedName(value = "user")
  public val user: AuthCheckAuthHashUserDto? = null,
  @SerializedName(value = "agreements")
  public val agreements: List<String>? = null,
  @SerializedName(value = "domain")
  public val domain: String? = null,
  @SerializedName(value = "service")
  public val service: String? = null,
  @SerializedName(value = "device")
  public val device: String? = null,
  @SerializedName(value = "location")
  public val location: String? = null
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (user == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // Only the user's fields are written here, with no class name, so the reader must call the
      // matching CREATOR directly and cannot use a generic readParcelable.
      user.writeToParcel(dest, flags)
    }
    // writeStringList records a null list with a negative length, so createStringArrayList
    // restores it as null rather than as an empty list.
    dest.writeStringList(agreements)
    dest.writeString(domain)
    dest.writeString(service)
    dest.writeString(device)
    dest.writeString(location)
  }

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AuthCheckAuthHashDataDto> {
    override fun createFromParcel(parcel: Parcel) = AuthCheckAuthHashDataDto(
        if (parcel.readInt() == 0) null else AuthCheckAuthHashUserDto.CREATOR.createFromParcel(parcel),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun newArray(size: Int) = arrayOfNulls<AuthCheckAuthHashDataDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthCheckAuthHashDataDto> = ParcelFactory()
  }
}
