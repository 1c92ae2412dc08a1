/*
 * Holds the result of sending a one-time code, built from JSON by fromJson and passed between
 * Android components as a Parcelable. writeToParcel and the creator must use the same field order:
 * status, codeLength, info.
 */
package com.vk.superapp.core.api.models

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Parsed from a JSON object with the keys
 * "status", "info" and "code_length".
 */
data class SendOtpInfo(
    val status: Int,
    val codeLength: Int,
    val info: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * This write order is what createFromParcel reads back, so reordering either side shifts every
     * value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeInt(codeLength)
        dest.writeString(info)
    }

    class SendOtpInfoCreator : Parcelable.Creator<SendOtpInfo> {
        override fun createFromParcel(parcel: Parcel): SendOtpInfo =
            SendOtpInfo(parcel.readInt(), parcel.readInt(), parcel.readString()!!)
        override fun newArray(size: Int): Array<SendOtpInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendOtpInfo> = SendOtpInfoCreator()

        /**
         * Missing keys do not fail: optInt yields 0 and optString yields an empty string.
         */
        fun fromJson(jo: JSONObject): SendOtpInfo {
            return SendOtpInfo(
                status = jo.optInt("status"),
                codeLength = jo.optInt("code_length"),
                info = jo.optString("info")
            )
        }
    }
}
