/*
 * Wraps the mask string returned by the API and copies it through a Parcel as a single string.
 */
package com.vk.api.generated.jalvidex.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param mask - Mask
 */
data class JalvidexGetIdParamMaskResponseDto(
    @SerializedName("mask")
    val mask: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.mask)
    }

    class GetIdParamMaskResponseDtoParcelCreator : Parcelable.Creator<JalvidexGetIdParamMaskResponseDto> {
        /**
         * Because mask is never null, writeToParcel always stores a real string here, and the !!
         * throws if this position holds a null string instead.
         */
        override fun createFromParcel(parcel: Parcel): JalvidexGetIdParamMaskResponseDto = JalvidexGetIdParamMaskResponseDto(
            mask = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<JalvidexGetIdParamMaskResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JalvidexGetIdParamMaskResponseDto> = GetIdParamMaskResponseDtoParcelCreator()
    }
}
