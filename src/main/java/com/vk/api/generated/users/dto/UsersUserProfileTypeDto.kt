/*
 * Maps the profile kinds between their JSON strings and enum constants, and parcels a constant by
 * its name so that CREATOR can rebuild it with valueOf.
 */
package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Kind of profile a user account is.
 */
enum class UsersUserProfileTypeDto(val value: String) : Parcelable {
    @SerializedName("normal")
    NORMAL("normal"),

    @SerializedName("edu")
    EDU("edu"),

    @SerializedName("related")
    RELATED("related");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the constant's name, not its value: EDU goes into the parcel as "EDU", which is
        // what valueOf expects on read.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersUserProfileTypeDto> = object : Parcelable.Creator<UsersUserProfileTypeDto> {
            override fun createFromParcel(parcel: Parcel): UsersUserProfileTypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<UsersUserProfileTypeDto?> = arrayOfNulls(size)
        }
    }
}
