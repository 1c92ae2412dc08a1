package com.vk.api.generated.users.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.base.dto.BaseSexDto
import com.vk.dto.common.id.UserId

/**
 * A user with the base fields.
 *
 * @param id - User ID
 * @param firstName - User first name
 * @param lastName - User last name
 * @param deactivated - Reason the page is deactivated
 * @param sex - User sex
 * @param photo50 - URL of square photo of the user with 50 pixels in width
 * @param photo100 - URL of square photo of the user with 100 pixels in width
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class UsersUserDto(
    @SerializedName("id")
    val id: UserId,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("deactivated")
    val deactivated: String? = null,
    @SerializedName("sex")
    val sex: BaseSexDto? = null,
    @SerializedName("photo_50")
    val photo50: String? = null,
    @SerializedName("photo_100")
    val photo100: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(firstName)
        parcel.writeValue(lastName)
        parcel.writeValue(deactivated)
        parcel.writeValue(sex)
        parcel.writeValue(photo50)
        parcel.writeValue(photo100)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersUserDto> = object : Parcelable.Creator<UsersUserDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): UsersUserDto {
                val loader = UsersUserDto::class.java.classLoader
                return UsersUserDto(
                    id = parcel.readValue(loader) as UserId,
                    firstName = parcel.readValue(loader) as String?,
                    lastName = parcel.readValue(loader) as String?,
                    deactivated = parcel.readValue(loader) as String?,
                    sex = parcel.readValue(loader) as BaseSexDto?,
                    photo50 = parcel.readValue(loader) as String?,
                    photo100 = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<UsersUserDto?> = arrayOfNulls(size)
        }
    }
}
