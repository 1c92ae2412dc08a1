/*
 * Carries three required strings for a ban: the member name, the message and an access token. Gson
 * parses them from snake_case keys, and they are carried through an Android Parcel. All three are
 * written in declaration order, and the factory reads them back in that same order.
 */
package com.vk.api.generated.auth.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param memberName - Member name
 * @param message - Ban message
 * @param accessToken - Access token
 */
public data class AuthBanInfoDto(
  @SerializedName(value = "member_name")
  public val memberName: String,
  @SerializedName(value = "message")
  public val message: String,
  @SerializedName(value = "access_token")
  public val accessToken: String
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(memberName)
    dest.writeString(message)
    dest.writeString(accessToken)
  }

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AuthBanInfoDto> {
    /**
     * Each !! throws NullPointerException if the parcel yields null, so a parcel that was not
     * written by writeToParcel fails here and does not produce a partial object.
     */
    override fun createFromParcel(parcel: Parcel) = AuthBanInfoDto(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun newArray(size: Int) = arrayOfNulls<AuthBanInfoDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthBanInfoDto> = ParcelFactory()
  }
}
