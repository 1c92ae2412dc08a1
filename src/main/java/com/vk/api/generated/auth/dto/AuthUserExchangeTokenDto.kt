/*
 * Carries one account of auth.getExchangeToken's answer through a Parcel. writeToParcel writes the
 * user id as a Parcelable, then the token, then the profile type's constant name, and
 * createFromParcel reads the three back in that same order, so the two methods must change
 * together.
 */
package com.vk.api.generated.auth.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.users.dto.UsersUserProfileTypeDto
import com.vk.dto.common.id.UserId

/**
 * One account of auth.getExchangeToken's answer.
 * @param userId - The account's user id
 * @param token - Its exchange token
 * @param profileType - Its kind of profile
 */
public data class AuthUserExchangeTokenDto(
  @SerializedName(value = "user_id")
  public val userId: UserId,
  @SerializedName(value = "token")
  public val token: String? = null,
  @SerializedName(value = "profile_type")
  public val profileType: UsersUserProfileTypeDto? = null
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(userId, flags)
    dest.writeString(token)
    // A null profile type writes a null string, which reads back as null and skips valueOf.
    dest.writeString(profileType?.name)
  }

  override fun describeContents(): Int = 0

  public class ParcelFactory : Parcelable.Creator<AuthUserExchangeTokenDto> {
    /**
     * The !! requires a user id in the parcel, and valueOf throws if the stored name is not a
     * constant of UsersUserProfileTypeDto.
     */
    override fun createFromParcel(parcel: Parcel) = AuthUserExchangeTokenDto(
        parcel.readParcelable<UserId>(AuthUserExchangeTokenDto::class.java.classLoader)!!,
        parcel.readString(), parcel.readString()?.let { UsersUserProfileTypeDto.valueOf(it) })

    override fun newArray(size: Int) = arrayOfNulls<AuthUserExchangeTokenDto?>(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AuthUserExchangeTokenDto> = ParcelFactory()
  }
}
