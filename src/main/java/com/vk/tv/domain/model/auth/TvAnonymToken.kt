/*
 * Holds the claims of an anonymous token, mapped from JSON keys by Gson, and lets them cross
 * process or component boundaries as a Parcelable. writeToParcel writes the seven fields in
 * declaration order, and TvAnonymTokenCreator reads them back in exactly that order, so any change
 * to one must be mirrored in the other.
 */
package com.vk.tv.domain.model.auth

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class TvAnonymToken(
    @SerializedName("anonym_id")
    private val anonymId: Long,
    @SerializedName("app_id")
    private val appId: Long,
    @SerializedName("iat")
    private val issuedAt: Long,
    @SerializedName("is_verified")
    private val isVerified: Boolean,
    @SerializedName("exp")
    private val expiredIn: Long,
    @SerializedName("signed_time")
    private val signedTime: String?,
    @SerializedName("anonym_id_long")
    val anonymIdLong: Long,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(anonymId)
        dest.writeLong(appId)
        dest.writeLong(issuedAt)
        // The boolean travels as an int: 1 for true, 0 for false; the reader treats any non-zero
        // value as true.
        dest.writeInt(if (isVerified) 1 else 0)
        dest.writeLong(expiredIn)
        // signedTime may be null; writeString accepts null and readString hands it back as null.
        dest.writeString(signedTime)
        dest.writeLong(anonymIdLong)
    }

    class TvAnonymTokenCreator : Parcelable.Creator<TvAnonymToken> {
        override fun createFromParcel(parcel: Parcel): TvAnonymToken {
            return TvAnonymToken(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<TvAnonymToken?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TvAnonymTokenCreator()
    }
}
