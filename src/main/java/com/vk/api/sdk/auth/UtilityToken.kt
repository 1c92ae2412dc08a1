/*
 * Holds a target key and token pair that can be passed between Android components as a Parcelable
 * or stored as JSON under the keys target_key and token.
 */
package com.vk.api.sdk.auth

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class UtilityToken(val targetKey: String, val token: String) : Parcelable {

    /**
     * Reads both strings in the same order writeToParcel writes them, and a null string becomes
     * empty.
     */
    constructor(parcel: Parcel) : this(parcel.readString().orEmpty(), parcel.readString().orEmpty())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(targetKey)
        parcel.writeString(token)
    }

    override fun describeContents() = 0

    fun toJson(): JSONObject {
        return JSONObject()
            .put("target_key", targetKey)
            .put("token", token)
    }

    class TokenCreator : Parcelable.Creator<UtilityToken> {
        override fun createFromParcel(parcel: Parcel) = UtilityToken(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UtilityToken>(size)

        /**
         * Missing keys yield empty strings through optString, so parsing does not fail on absent
         * fields.
         */
        fun fromJson(jsonObject: JSONObject) = UtilityToken(
            targetKey = jsonObject.optString("target_key"),
            token = jsonObject.optString("token")
        )
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
         * up.
         */
        @JvmField
        val CREATOR = TokenCreator()
    }

}
