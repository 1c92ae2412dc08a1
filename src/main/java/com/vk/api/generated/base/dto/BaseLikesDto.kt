package com.vk.api.generated.base.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * Likes of an object.
 *
 * @param count - Likes number
 * @param userLikes - Information whether current user likes the object
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class BaseLikesDto(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("user_likes")
    val userLikes: BaseBoolIntDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(count)
        parcel.writeValue(userLikes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLikesDto> = object : Parcelable.Creator<BaseLikesDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BaseLikesDto {
                val loader = BaseLikesDto::class.java.classLoader
                return BaseLikesDto(
                    count = parcel.readValue(loader) as Int?,
                    userLikes = parcel.readValue(loader) as BaseBoolIntDto?
                )
            }

            override fun newArray(size: Int): Array<BaseLikesDto?> = arrayOfNulls(size)
        }
    }
}
