/*
 * Holds two integer ids and three on/off flags of an ad configuration, built from JSON or passed
 * as a Parcelable. fromJson falls back to 0 or false for any missing key, so an empty JSON object
 * gives all zeros and all false. The parcel holds five ints in field order, and createFromParcel
 * must read them back in that same order.
 */
package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

data class WebAdConfig(val id: Int, val externalAdId: Int, val testMode: Boolean, val isMobWebEnabled: Boolean, val isSplashAdEnabled: Boolean) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(externalAdId)
        // Booleans are written as 1 or 0, and createFromParcel treats any nonzero int as true.
        dest.writeInt(if (testMode) 1 else 0)
        dest.writeInt(if (isMobWebEnabled) 1 else 0)
        dest.writeInt(if (isSplashAdEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebAdConfig> = object : Parcelable.Creator<WebAdConfig> {
            override fun newArray(size: Int): Array<WebAdConfig?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): WebAdConfig {
                return WebAdConfig(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
            }
        }

        @JvmStatic
        fun fromJson(jsonObject: JSONObject): WebAdConfig {
            return WebAdConfig(jsonObject.optInt("id", 0), jsonObject.optInt("ads_external_id", 0), jsonObject.optBoolean("test_mode", false), jsonObject.optBoolean("mob_web_enabled", false), jsonObject.optBoolean("splash_ad_enabled", false))
        }
    }
}
