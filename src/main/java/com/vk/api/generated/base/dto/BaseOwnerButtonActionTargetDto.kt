/*
 * Reads a button action target from one of three JSON strings through the Gson names on its
 * constants, and passes it through a Parcel as the constant name.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Where a button action is carried out.
 */
enum class BaseOwnerButtonActionTargetDto(val value: String) : Parcelable {
    @SerializedName("internal")
    INTERNAL("internal"),

    @SerializedName("external")
    EXTERNAL("external"),

    @SerializedName("authorize")
    AUTHORIZE("authorize");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseOwnerButtonActionTargetDto> = object : Parcelable.Creator<BaseOwnerButtonActionTargetDto> {
            // valueOf matches the written name exactly, so EXTERNAL round-trips as "EXTERNAL"; a
            // null string fails at !! and an unknown name throws IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel): BaseOwnerButtonActionTargetDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<BaseOwnerButtonActionTargetDto?> = arrayOfNulls(size)
        }
    }
}
