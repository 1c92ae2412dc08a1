/*
 * Holds a mini-app splash screen's image URL, background colour and animation flag, built either
 * from JSON by parse or from a Parcel. writeToParcel writes url, backgroundColor and then the flag
 * as an int, and createFromParcel has to read them back in exactly that order. The flag is written
 * as 1 or 0 by toInt, and any non-zero int read back counts as true.
 */
package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Заставка приложения. Может отображаться до запуска приложения.
 */
data class WebAppSplashScreen(
    /**
     * Ссылка на изображение
     */
    val url: String,
    /**
     * Цвет фона заставки
     */
    val backgroundColor: String,
    /**
     * Признак анимации на заставке
     */
    val isAnimated: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(url)
            writeString(backgroundColor)
            writeInt(isAnimated.toInt())
        }
    }

    private fun Boolean.toInt() = if (this) {
        1
    } else {
        0
    }

    companion object CREATOR : Parcelable.Creator<WebAppSplashScreen> {

        /**
         * Missing keys don't throw: an absent url or background_color becomes an empty string, and
         * an absent is_animated becomes false.
         */
        @JvmStatic
        fun parse(jsonObject: JSONObject): WebAppSplashScreen =
            WebAppSplashScreen(
                url = jsonObject.optString("url", ""),
                backgroundColor = jsonObject.optString("background_color", ""),
                isAnimated = jsonObject.optBoolean("is_animated", false)
            )

        override fun createFromParcel(parcel: Parcel): WebAppSplashScreen =
            WebAppSplashScreen(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<WebAppSplashScreen?> =
            arrayOfNulls(size)
    }
}
