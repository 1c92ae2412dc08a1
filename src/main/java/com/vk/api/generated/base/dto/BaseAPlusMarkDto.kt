/*
 * Holds one optional link string under the JSON key "rkn_url" and passes it through a Parcel as a
 * single string, which may be null on both the write and the read side.
 */
package com.vk.api.generated.base.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class BaseAPlusMarkDto(
    @field:SerializedName("rkn_url") val rknUrl: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rknUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseAPlusMarkDto> = object : Parcelable.Creator<BaseAPlusMarkDto> {
            override fun createFromParcel(parcel: Parcel): BaseAPlusMarkDto {
                // Reads back the only value that writeToParcel wrote, so no presence flag is
                // needed.
                val _rknUrl = parcel.readString()
                return BaseAPlusMarkDto(rknUrl = _rknUrl)
            }

            override fun newArray(size: Int): Array<BaseAPlusMarkDto?> = arrayOfNulls(size)
        }
    }
}
