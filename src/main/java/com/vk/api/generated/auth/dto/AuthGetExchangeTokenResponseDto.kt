package com.vk.api.generated.auth.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * The answer of auth.getExchangeToken.
 * @param users - The signed-in user's accounts (its own and the related ones), with their exchange
 * tokens
 */
public data class AuthGetExchangeTokenResponseDto(
  @SerializedName(value = "users")
  public val users: List<AuthUserExchangeTokenDto>? = null
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeTypedList(users)
  }

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AuthGetExchangeTokenResponseDto> {
    override fun createFromParcel(parcel: Parcel) =
        AuthGetExchangeTokenResponseDto(parcel.createTypedArrayList(AuthUserExchangeTokenDto.CREATOR))

    override fun newArray(size: Int) = arrayOfNulls<AuthGetExchangeTokenResponseDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthGetExchangeTokenResponseDto> = ParcelFactory()
  }
}
