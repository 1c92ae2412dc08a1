package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The plain "ok" answer of methods that return nothing else: the API sends the integer 1.
 * Parcels by constant name, read back with valueOf.
 */
enum class BaseOkResponseDto(val value: Int) : Parcelable {
    @SerializedName("1")
    OK(1);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseOkResponseDto> = object : Parcelable.Creator<BaseOkResponseDto> {
            override fun createFromParcel(parcel: Parcel): BaseOkResponseDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<BaseOkResponseDto?> = arrayOfNulls(size)
        }
    }
}
