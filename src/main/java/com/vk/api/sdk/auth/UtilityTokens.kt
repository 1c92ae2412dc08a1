/*
 * Wraps a list of UtilityToken values so they can be passed as a Parcelable or round-tripped
 * through JSON as the user_session array. Each element is parceled and converted by UtilityToken's
 * own creator and toJson.
 */
package com.vk.api.sdk.auth

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject

data class UtilityTokens(val list: List<UtilityToken>) : Parcelable {
    /**
     * Fills a fresh mutable list by reading typed entries with UtilityToken.CREATOR, mirroring
     * writeTypedList in writeToParcel.
     */
    constructor(parcel: Parcel) : this(mutableListOf<UtilityToken>().also { parcel.readTypedList(it, UtilityToken.CREATOR) })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(list)
    }

    override fun describeContents() =  0

    fun toJson(): JSONObject {
        val array = JSONArray()
        list.forEach { token ->
            array.put(token.toJson())
        }
        return JSONObject()
            .put("user_session", array)
    }

    companion object {
        /**
         * Shared instance holding no tokens.
         */
        @JvmField
        val EMPTY = UtilityTokens(listOf())
        @JvmField
        val CREATOR = TokensCreator()
    }

    class TokensCreator : Parcelable.Creator<UtilityTokens> {
        override fun createFromParcel(parcel: Parcel) = UtilityTokens(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UtilityTokens>(size)

        fun fromJson(jsonObject: JSONObject): UtilityTokens {
            // A missing or non-array user_session gives an empty list rather than an error.
            val jsonTokens = jsonObject.optJSONArray("user_session") ?: JSONArray()
            val tokens = mutableListOf<UtilityToken>()
            for (i in 0 until jsonTokens.length()) {
                // Entries that are not JSON objects are skipped, so an array like [{...}, 5]
                // yields one token.
                jsonTokens.optJSONObject(i)?.let { tokens.add(UtilityToken.CREATOR.fromJson(it)) }
            }
            return UtilityTokens(tokens)
        }
    }
}
