/*
 * Describes one story viewer: a like flag, a user id, and an optional reaction id and user record,
 * parsed by Gson and sent through Android Parcels. The CREATOR must read the fields in the order
 * they are written: like flag, user id, reaction marker and value, then user.
 */
package com.vk.api.generated.stories.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.dto.common.id.UserId

data class StoriesViewersItemDto(
    @SerializedName("is_liked")
    val isLiked: Boolean,
    @SerializedName("user_id")
    val userId: UserId,
    @SerializedName("reaction_id")
    val reactionId: Int? = null,
    @SerializedName("user")
    val user: UsersUserFullDto? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isLiked) 1 else 0)
        dest.writeParcelable(userId, flags)
        // A leading 1 or 0 marks whether an int follows, because a plain int cannot hold null. For
        // example, reactionId 7 writes 1 then 7, while null writes only 0.
        if (reactionId != null) {
            dest.writeInt(1)
            dest.writeInt(reactionId)
        } else {
            dest.writeInt(0)
        }
        // writeParcelable accepts a null user, which is why the reader omits the !! it applies to
        // userId.
        dest.writeParcelable(user, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesViewersItemDto> = object :
            Parcelable.Creator<StoriesViewersItemDto> {
            override fun createFromParcel(parcel: Parcel): StoriesViewersItemDto =
                StoriesViewersItemDto(
                    isLiked = parcel.readInt() != 0,
                    userId = parcel.readParcelable(StoriesViewersItemDto::class.java.classLoader)!!,
                    reactionId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    user = parcel.readParcelable(StoriesViewersItemDto::class.java.classLoader),
                )

            override fun newArray(size: Int): Array<StoriesViewersItemDto?> = arrayOfNulls(size)
        }
    }
}
