/*
 * Lists the user fields a request can ask for, keeping the API string both as value and as the
 * Gson name, which match for each constant. Parcelling uses the Kotlin constant name instead:
 * writeToParcel writes name and CREATOR turns it back into a constant with valueOf.
 */
package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Optional user fields a request asks for; sent by value.
 */
enum class UsersFieldsDto(val value: String) : Parcelable {
    @SerializedName("age_group")
    AGE_GROUP("age_group"),

    @SerializedName("first_name_nom")
    FIRST_NAME_NOM("first_name_nom"),

    @SerializedName("followers_count")
    FOLLOWERS_COUNT("followers_count"),

    @SerializedName("has_related_user_pin")
    HAS_RELATED_USER_PIN("has_related_user_pin"),

    @SerializedName("last_name_nom")
    LAST_NAME_NOM("last_name_nom"),

    @SerializedName("photo")
    PHOTO("photo"),

    @SerializedName("photo_50")
    PHOTO_50("photo_50"),

    @SerializedName("photo_100")
    PHOTO_100("photo_100"),

    @SerializedName("photo_200")
    PHOTO_200("photo_200"),

    @SerializedName("photo_400")
    PHOTO_400("photo_400"),

    @SerializedName("photo_base")
    PHOTO_BASE("photo_base"),

    @SerializedName("sex")
    SEX("sex");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the constant name, e.g. PHOTO_50, not its value photo_50, because valueOf in
        // CREATOR looks constants up by name.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersFieldsDto> = object : Parcelable.Creator<UsersFieldsDto> {
            // Throws if the string read is null or matches no constant name.
            override fun createFromParcel(parcel: Parcel): UsersFieldsDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<UsersFieldsDto?> = arrayOfNulls(size)
        }
    }
}
