/*
 * Lists the community fields a request may ask for: Gson reads and writes each constant as its
 * @SerializedName string, while a Parcel carries the constant's name.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Optional community fields a request asks for; sent by value.
 */
enum class GroupsFieldsDto(val value: String) : Parcelable {
    @SerializedName("members_count")
    MEMBERS_COUNT("members_count"),

    @SerializedName("photo_50")
    PHOTO_50("photo_50"),

    @SerializedName("photo_100")
    PHOTO_100("photo_100"),

    @SerializedName("photo_200")
    PHOTO_200("photo_200"),

    @SerializedName("photo_400")
    PHOTO_400("photo_400"),

    @SerializedName("photo_base")
    PHOTO_BASE("photo_base");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the constant's name, not value; createFromParcel turns it back with valueOf, so a
        // string with no matching constant throws.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsFieldsDto> = object : Parcelable.Creator<GroupsFieldsDto> {
            override fun createFromParcel(parcel: Parcel): GroupsFieldsDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<GroupsFieldsDto?> = arrayOfNulls(size)
        }
    }
}
