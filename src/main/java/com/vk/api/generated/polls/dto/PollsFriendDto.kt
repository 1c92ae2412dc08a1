/*
 * Holds the UserId of one friend in a poll; Gson fills it from the JSON id, and it is parceled as
 * UserId's own Parcelable.
 */
package com.vk.api.generated.polls.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * A friend of the user who voted in a poll.
 *
 * @param friendId - The friend's user ID
 */
data class PollsFriendDto(
    @SerializedName("id")
    val friendId: UserId
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the UserId's class and its contents, passing flags through.
        parcel.writeParcelable(friendId, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollsFriendDto> = object : Parcelable.Creator<PollsFriendDto> {
            // Reads with UserId's class loader so that its creator can be found; !! holds because
            // friendId is never null when it is written.
            override fun createFromParcel(parcel: Parcel): PollsFriendDto =
                PollsFriendDto(parcel.readParcelable<UserId>(UserId::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<PollsFriendDto?> = arrayOfNulls(size)
        }
    }
}
