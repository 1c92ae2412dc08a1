package com.vk.api.generated.auth.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A code for signing in on another device.
 *
 * @param authCode - Code to sign in with
 * @param authHash - Hash that identifies the sign-in
 * @param expiresIn - Seconds until the code expires
 * @param authUrl - URL where the sign-in is confirmed
 * @param authId - Sign-in ID
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AuthGetAuthCodeResponseDto(
    @SerializedName("auth_code")
    val authCode: String? = null,
    @SerializedName("auth_hash")
    val authHash: String? = null,
    @SerializedName("expires_in")
    val expiresIn: Int? = null,
    @SerializedName("auth_url")
    val authUrl: String? = null,
    @SerializedName("auth_id")
    val authId: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(authCode)
        parcel.writeValue(authHash)
        parcel.writeValue(expiresIn)
        parcel.writeValue(authUrl)
        parcel.writeValue(authId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthGetAuthCodeResponseDto> = object : Parcelable.Creator<AuthGetAuthCodeResponseDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AuthGetAuthCodeResponseDto {
                val loader = AuthGetAuthCodeResponseDto::class.java.classLoader
                return AuthGetAuthCodeResponseDto(
                    authCode = parcel.readValue(loader) as String?,
                    authHash = parcel.readValue(loader) as String?,
                    expiresIn = parcel.readValue(loader) as Int?,
                    authUrl = parcel.readValue(loader) as String?,
                    authId = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<AuthGetAuthCodeResponseDto?> = arrayOfNulls(size)
        }
    }
}
