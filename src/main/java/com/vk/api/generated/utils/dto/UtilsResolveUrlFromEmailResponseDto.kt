/*
 * Holds the URL to open that was resolved from an email link, filled by Gson from JSON, and
 * parcels it as one string.
 */
package com.vk.api.generated.utils.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class UtilsResolveUrlFromEmailResponseDto(
    @SerializedName("navigate_url")
    private val navigateUrl: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(navigateUrl)
    }

    class ResolveUrlFromEmailResponseCreator : Parcelable.Creator<UtilsResolveUrlFromEmailResponseDto> {
        /**
         * Because navigateUrl is non-nullable, the read string is asserted with !!; the parcel
         * holds only the one string that writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel) = UtilsResolveUrlFromEmailResponseDto(navigateUrl = parcel.readString()!!)

        override fun newArray(size: Int): Array<UtilsResolveUrlFromEmailResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UtilsResolveUrlFromEmailResponseDto> = ResolveUrlFromEmailResponseCreator()
    }
}
