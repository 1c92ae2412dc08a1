package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What an app shows in place of itself.
 *
 * @param title - Title
 * @param subtitle - Subtitle
 * @param reason - Why the placeholder is shown
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AppsAppPlaceholderInfoDto(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("reason")
    val reason: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(title)
        parcel.writeValue(subtitle)
        parcel.writeValue(reason)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppPlaceholderInfoDto> = object : Parcelable.Creator<AppsAppPlaceholderInfoDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AppsAppPlaceholderInfoDto {
                val loader = AppsAppPlaceholderInfoDto::class.java.classLoader
                return AppsAppPlaceholderInfoDto(
                    title = parcel.readValue(loader) as String?,
                    subtitle = parcel.readValue(loader) as String?,
                    reason = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<AppsAppPlaceholderInfoDto?> = arrayOfNulls(size)
        }
    }
}
