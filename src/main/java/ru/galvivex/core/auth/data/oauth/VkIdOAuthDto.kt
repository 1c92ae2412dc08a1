/*
 * Carries a VK ID token result that can be read from JSON and passed through an Android Parcel. A
 * Parcel holds no field names, so writeToParcel and ParcelCreator.createFromParcel must handle the
 * six fields in the same order and with the same types. Changing one side without the other shifts
 * every later read.
 */
package ru.galvivex.core.auth.data.oauth

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VkIdOAuthDto(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "expires_in") val expiresIn: Int,
    @Json(name = "oauth_access_token") val oauthAccessToken: String,
    @Json(name = "oauth_user_id") val oauthUserId: Int,
    val isNewUser: Boolean
) : Parcelable {
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeString(refreshToken)
        dest.writeInt(expiresIn)
        dest.writeString(oauthAccessToken)
        dest.writeInt(oauthUserId)
        // isNewUser goes out as the int 1 or 0, and createFromParcel turns any non-zero int back
        // into true.
        dest.writeInt(if (isNewUser) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<VkIdOAuthDto?> {
        override fun createFromParcel(parcel: Parcel?): VkIdOAuthDto? {
            return VkIdOAuthDto(
                    accessToken = parcel!!.readString()!!,
                    refreshToken = parcel.readString()!!,
                    expiresIn = parcel.readInt(),
                    oauthAccessToken = parcel.readString()!!,
                    oauthUserId = parcel.readInt(),
                    isNewUser = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<out VkIdOAuthDto?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android looks up a static field named CREATOR when unparcelling. JvmField exposes it as
         * a real static field instead of a getter on the companion.
         */
        @JvmField val CREATOR: Parcelable.Creator<VkIdOAuthDto?> = ParcelCreator()
    }
}
