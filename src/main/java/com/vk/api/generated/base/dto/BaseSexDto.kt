/*
 * Converts a user's sex between the API's integer codes 0 to 2 and enum constants, and parcels the
 * constant by name.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Sex of a user, sent as an integer.
 */
enum class BaseSexDto(val value: Int) : Parcelable {
    @SerializedName("0")
    UNKNOWN(0),

    @SerializedName("1")
    FEMALE(1),

    @SerializedName("2")
    MALE(2);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The name, not the code, is written: MALE goes out as "MALE", not 2, and valueOf below
        // reads it back.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseSexDto> = object : Parcelable.Creator<BaseSexDto> {
            override fun createFromParcel(parcel: Parcel): BaseSexDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<BaseSexDto?> = arrayOfNulls(size)
        }
    }
}
