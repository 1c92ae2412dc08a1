/*
 * Holds the single value a JSON flag can take when the property is present, and parcels that
 * constant by name.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A flag that is sent only when the property exists, as the integer 1.
 */
enum class BasePropertyExistsDto(val value: Int) : Parcelable {
    /**
     * Gson matches this name against the token's text, so the JSON number 1 and the string "1"
     * both read as PROPERTY_EXISTS.
     */
    @SerializedName("1")
    PROPERTY_EXISTS(1);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasePropertyExistsDto> = object : Parcelable.Creator<BasePropertyExistsDto> {
            override fun createFromParcel(parcel: Parcel): BasePropertyExistsDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<BasePropertyExistsDto?> = arrayOfNulls(size)
        }
    }
}
