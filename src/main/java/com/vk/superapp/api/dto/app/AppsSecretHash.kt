/*
 * Holds a signed hash with its timestamp and an optional request id, parsed from the "response"
 * object of a JSON reply and passed as a Parcelable. The Parcel constructor reads hash, timestamp
 * and request id in the same order writeToParcel writes them.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

class AppsSecretHash(val hash: String,
                     val timestamp: Long,
                     val requestId: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hash)
        parcel.writeLong(timestamp)
        parcel.writeString(requestId)
    }

    override fun describeContents(): Int = 0

    companion object {

        /**
         * getString and getLong throw JSONException when sign or ts is missing, whereas a missing
         * request_id becomes an empty string from optString, not null.
         */
        fun fromJson(json: JSONObject): AppsSecretHash =
                with(json.getJSONObject("response")) {
                    AppsSecretHash(
                            hash = getString("sign"),
                            timestamp = getLong("ts"),
                            requestId = optString("request_id")
                    )
                }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AppsSecretHash> {

            override fun createFromParcel(source: Parcel): AppsSecretHash =
                    AppsSecretHash(source)

            override fun newArray(size: Int): Array<AppsSecretHash?> =
                    arrayOfNulls(size)
        }
    }
}
