package com.vk.api.generated.auth.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.dto.common.id.UserId

/**
 * State of a sign-in with a code.
 *
 * @param status - State of the sign-in
 * @param accessToken - Access token, once the sign-in is confirmed
 * @param expiresIn - Seconds until the token expires
 * @param userId - ID of the signed-in user
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AuthCheckAuthCodeResponseDto(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("expires_in")
    val expiresIn: Int? = null,
    @SerializedName("user_id")
    val userId: UserId? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(status)
        parcel.writeValue(accessToken)
        parcel.writeValue(expiresIn)
        parcel.writeValue(userId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthCheckAuthCodeResponseDto> = object : Parcelable.Creator<AuthCheckAuthCodeResponseDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AuthCheckAuthCodeResponseDto {
                val loader = AuthCheckAuthCodeResponseDto::class.java.classLoader
                return AuthCheckAuthCodeResponseDto(
                    status = parcel.readValue(loader) as Int?,
                    accessToken = parcel.readValue(loader) as String?,
                    expiresIn = parcel.readValue(loader) as Int?,
                    userId = parcel.readValue(loader) as UserId?
                )
            }

            override fun newArray(size: Int): Array<AuthCheckAuthCodeResponseDto?> = arrayOfNulls(size)
        }
    }
}
