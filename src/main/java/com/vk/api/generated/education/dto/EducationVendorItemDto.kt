/*
 * Pairs a code with a title for Gson parsing, and writes both strings to a Parcel and reads them
 * back in the same order, code first.
 */
package com.vk.api.generated.education.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class EducationVendorItemDto(
    @SerializedName("code")
    val code: String,
    @SerializedName("title")
    val title: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationVendorItemDto> = object : Parcelable.Creator<EducationVendorItemDto> {
            override fun createFromParcel(parcel: Parcel): EducationVendorItemDto = EducationVendorItemDto(
                code = parcel.readString()!!,
                title = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<EducationVendorItemDto?> = arrayOfNulls(size)
        }
    }
}
