/*
 * Carries a title, a text and an optional link button mapped from JSON by Gson, and copies them to
 * and from an Android Parcel in one fixed field order.
 */
package com.vk.api.generated.prirozo.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseLinkButtonDto
import com.google.gson.annotations.SerializedName

/**
 * @param title Заголовок
 * @param text Текст
 * @param button Данные кнопки
 */
data class PrirozoProductUnlockInfoDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("text")
    private val text: String,
    @SerializedName("button")
    private val button: BaseLinkButtonDto? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(text)
        // writeParcelable also records a null button, so it reads back as null.
        dest.writeParcelable(button, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrirozoProductUnlockInfoDto> {
            // The two strings are read with !!, so a null title or text throws here; the button is
            // loaded with this class's class loader.
            override fun createFromParcel(parcel: Parcel) = PrirozoProductUnlockInfoDto(
                parcel.readString()!!, parcel.readString()!!, parcel.readParcelable(PrirozoProductUnlockInfoDto::class.java.classLoader)
            )

            override fun newArray(size: Int) = kotlin.arrayOfNulls<PrirozoProductUnlockInfoDto>(size)
        }
    }
}
