package com.vk.api.generated.base.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * An image of one size.
 *
 * @param url - URL of the image
 * @param width - Image width
 * @param height - Image height
 * @param id - Image ID
 * @param theme - Theme the image is made for
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class BaseImageDto(
    @SerializedName("url")
    val url: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("theme")
    val theme: ThemeDto? = null
) : Parcelable {
    /**
     * Theme an image is made for.
     */
    enum class ThemeDto(val value: String) : Parcelable {
        @SerializedName("light")
        LIGHT("light"),

        @SerializedName("dark")
        DARK("dark");

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ThemeDto> = object : Parcelable.Creator<ThemeDto> {
                override fun createFromParcel(parcel: Parcel): ThemeDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<ThemeDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(url)
        parcel.writeValue(width)
        parcel.writeValue(height)
        parcel.writeValue(id)
        parcel.writeValue(theme)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseImageDto> = object : Parcelable.Creator<BaseImageDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BaseImageDto {
                val loader = BaseImageDto::class.java.classLoader
                return BaseImageDto(
                    url = parcel.readValue(loader) as String,
                    width = parcel.readValue(loader) as Int,
                    height = parcel.readValue(loader) as Int,
                    id = parcel.readValue(loader) as String?,
                    theme = parcel.readValue(loader) as ThemeDto?
                )
            }

            override fun newArray(size: Int): Array<BaseImageDto?> = arrayOfNulls(size)
        }
    }
}
