/*
 * Holds one channel string that Moshi reads from the "channel" JSON key and that Android can pass
 * between components as a Parcelable, which writes and reads just that one string.
 */
package ru.sollevel.user.models.domain

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebSocket(@Json(name = "channel") val channel: String) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WebSocket> {
            override fun createFromParcel(parcel: Parcel): WebSocket {
                // This throws if the parcel holds a null string instead of a channel.
                return WebSocket(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<WebSocket?> {
                return arrayOfNulls(size)
            }
        }
    }

}
