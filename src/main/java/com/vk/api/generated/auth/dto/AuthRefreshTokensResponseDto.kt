/*
 * Holds the list of sessions that auth.refreshTokens returns and moves it through a Parcel.
 * writeToParcel writes the list as a typed list, and createFromParcel rebuilds it with
 * AuthRefreshTokensItemDto.CREATOR, so each item's own write order sets how its entry is laid out.
 */
package com.vk.api.generated.auth.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * The answer of auth.refreshTokens.
 * @param tokens - The refreshed sessions, one an account
 */
public data class AuthRefreshTokensResponseDto(
  @SerializedName(value = "tokens")
  public val tokens: List<AuthRefreshTokensItemDto> = emptyList()
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeTypedList(tokens)
  }

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AuthRefreshTokensResponseDto> {
    /**
     * orEmpty keeps tokens non-null when createTypedArrayList gives null, which it does for a list
     * written as null.
     */
    override fun createFromParcel(parcel: Parcel) = AuthRefreshTokensResponseDto(
        parcel.createTypedArrayList(AuthRefreshTokensItemDto.CREATOR).orEmpty())

    override fun newArray(size: Int) = arrayOfNulls<AuthRefreshTokensResponseDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthRefreshTokensResponseDto> = ParcelFactory()
  }
}
