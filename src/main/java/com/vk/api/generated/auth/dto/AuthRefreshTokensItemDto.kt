package com.vk.api.generated.auth.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

/**
 * One refreshed session of auth.refreshTokens' answer.
 * @param userId - The account's user id
 * @param accessToken - Its new access token
 * @param expiresIn - Seconds the token lives, 0 when it does not expire
 */
public data class AuthRefreshTokensItemDto(
  @SerializedName(value = "user_id")
  public val userId: UserId,
  @SerializedName(value = "access_token")
  public val accessToken: String,
  @SerializedName(value = "expires_in")
  public val expiresIn: Int = 0
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(userId, flags)
    dest.writeString(accessToken)
    dest.writeInt(expiresIn)
  }

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AuthRefreshTokensItemDto> {
    override fun createFromParcel(parcel: Parcel) = AuthRefreshTokensItemDto(
        parcel.readParcelable<UserId>(AuthRefreshTokensItemDto::class.java.classLoader)!!,
        parcel.readString()!!, parcel.readInt())

    override fun newArray(size: Int) = arrayOfNulls<AuthRefreshTokensItemDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthRefreshTokensItemDto> = ParcelFactory()
  }
}
