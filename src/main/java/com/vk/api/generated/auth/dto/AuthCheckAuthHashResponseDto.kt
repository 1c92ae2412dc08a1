/*
 * Wraps the response of an auth-hash check: an optional status, an optional expiry value and
 * optional nested data. Each field is parcelled as a presence flag followed by its value. For the
 * nested data, the value is written by AuthCheckAuthHashDataDto's own writeToParcel, which in turn
 * writes a nested user, so the whole tree is flattened into one Parcel stream.
 */
package com.vk.api.generated.auth.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param status - Status
 * @param expiresIn - Time of expiration
 * @param data - Additional data
 */
public data class AuthCheckAuthHashResponseDto(
  @SerializedName(value = "status")
  public val status: Int? = null,
  @SerializedName(value = "expires_in")
  public val expiresIn: Int? = null,
  @SerializedName(value = "data")
  public val `data`: AuthCheckAuthHashDataDto? = null
) : Parcelable {
  /**
   * For example, status=1, expiresIn=null and data=null writes the ints 1, 1, 0, 0.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (status == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(status)
    }
    if (expiresIn == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(expiresIn)
    }
    if (`data` == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      `data`.writeToParcel(dest, flags)
    }
  }

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AuthCheckAuthHashResponseDto> {
    override fun createFromParcel(parcel: Parcel) = AuthCheckAuthHashResponseDto(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else AuthCheckAuthHashDataDto.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int) = arrayOfNulls<AuthCheckAuthHashResponseDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthCheckAuthHashResponseDto> = ParcelFactory()
  }
}
