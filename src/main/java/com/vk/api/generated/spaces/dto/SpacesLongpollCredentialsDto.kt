/*
 * Carries the ts number, key and server URL used for long polling; Gson fills it from JSON, and it
 * can be copied through a Parcel. writeToParcel writes ts, key and serverUrl in that order, and
 * createFromParcel reads them back in the same order.
 */
package com.vk.api.generated.spaces.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class SpacesLongpollCredentialsDto(
    @SerializedName(value = "ts")
    val ts: Int,
    @SerializedName(value = "key")
    val key: String,
    @SerializedName(value = "server_url")
    val serverUrl: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ts)
        dest.writeString(key)
        dest.writeString(serverUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpacesLongpollCredentialsDto> = object : Parcelable.Creator<SpacesLongpollCredentialsDto> {
            override fun createFromParcel(parcel: Parcel): SpacesLongpollCredentialsDto = SpacesLongpollCredentialsDto(
                ts = parcel.readInt(),
                key = parcel.readString()!!,
                serverUrl = parcel.readString()!!
            )
            override fun newArray(size: Int): Array<SpacesLongpollCredentialsDto?> = arrayOfNulls(size)
        }
    }
}
