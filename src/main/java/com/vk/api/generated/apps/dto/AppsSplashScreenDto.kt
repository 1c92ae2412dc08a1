package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Splash screen of an app.
 *
 * @param backgroundColor - Background color of the splash screen
 * @param url - Image URL
 * @param isAnimated - Whether the image is animated
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AppsSplashScreenDto(
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("is_animated")
    val isAnimated: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(backgroundColor)
        parcel.writeValue(url)
        parcel.writeValue(isAnimated)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsSplashScreenDto> = object : Parcelable.Creator<AppsSplashScreenDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AppsSplashScreenDto {
                val loader = AppsSplashScreenDto::class.java.classLoader
                return AppsSplashScreenDto(
                    backgroundColor = parcel.readValue(loader) as String?,
                    url = parcel.readValue(loader) as String?,
                    isAnimated = parcel.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<AppsSplashScreenDto?> = arrayOfNulls(size)
        }
    }
}
