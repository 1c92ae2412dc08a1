package com.vk.api.generated.users.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseSexDto
import com.vk.dto.common.id.UserId

/**
 * A user with the optional fields a request asked for.
 *
 * @param id - User ID
 * @param firstName - User first name
 * @param lastName - User last name
 * @param nickname - User nickname
 * @param status - User status
 * @param sex - User sex
 * @param photo50 - URL of square photo of the user with 50 pixels in width
 * @param photo100 - URL of square photo of the user with 100 pixels in width
 * @param photo200 - URL of square photo of the user with 200 pixels in width
 * @param photo400 - URL of square photo of the user with 400 pixels in width
 * @param photoBase - URL of the user photo in its base size
 * @param followersCount - Number of user's followers
 * @param isSubscribed - Information whether current user is subscribed to the user
 * @param trackCode - Track code
 * @param profileType - Kind of profile
 * @param hasRelatedUserPin - Information whether the related user has a pin
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class UsersUserFullDto(
    @SerializedName("id")
    val id: UserId,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("sex")
    val sex: BaseSexDto? = null,
    @SerializedName("photo_50")
    val photo50: String? = null,
    @SerializedName("photo_100")
    val photo100: String? = null,
    @SerializedName("photo_200")
    val photo200: String? = null,
    @SerializedName("photo_400")
    val photo400: String? = null,
    @SerializedName("photo_base")
    val photoBase: String? = null,
    @SerializedName("followers_count")
    val followersCount: Int? = null,
    @SerializedName("is_subscribed")
    val isSubscribed: BaseBoolIntDto? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("profile_type")
    val profileType: UsersUserProfileTypeDto? = null,
    @SerializedName("has_related_user_pin")
    val hasRelatedUserPin: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(firstName)
        parcel.writeValue(lastName)
        parcel.writeValue(nickname)
        parcel.writeValue(status)
        parcel.writeValue(sex)
        parcel.writeValue(photo50)
        parcel.writeValue(photo100)
        parcel.writeValue(photo200)
        parcel.writeValue(photo400)
        parcel.writeValue(photoBase)
        parcel.writeValue(followersCount)
        parcel.writeValue(isSubscribed)
        parcel.writeValue(trackCode)
        parcel.writeValue(profileType)
        parcel.writeValue(hasRelatedUserPin)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersUserFullDto> = object : Parcelable.Creator<UsersUserFullDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): UsersUserFullDto {
                val loader = UsersUserFullDto::class.java.classLoader
                return UsersUserFullDto(
                    id = parcel.readValue(loader) as UserId,
                    firstName = parcel.readValue(loader) as String?,
                    lastName = parcel.readValue(loader) as String?,
                    nickname = parcel.readValue(loader) as String?,
                    status = parcel.readValue(loader) as String?,
                    sex = parcel.readValue(loader) as BaseSexDto?,
                    photo50 = parcel.readValue(loader) as String?,
                    photo100 = parcel.readValue(loader) as String?,
                    photo200 = parcel.readValue(loader) as String?,
                    photo400 = parcel.readValue(loader) as String?,
                    photoBase = parcel.readValue(loader) as String?,
                    followersCount = parcel.readValue(loader) as Int?,
                    isSubscribed = parcel.readValue(loader) as BaseBoolIntDto?,
                    trackCode = parcel.readValue(loader) as String?,
                    profileType = parcel.readValue(loader) as UsersUserProfileTypeDto?,
                    hasRelatedUserPin = parcel.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<UsersUserFullDto?> = arrayOfNulls(size)
        }
    }
}
