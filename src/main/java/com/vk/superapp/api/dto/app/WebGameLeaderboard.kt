/*
 * Moves one leaderboard row through a Parcel by hand. writeToParcel flattens the row and its
 * optional user into ints, strings and parcelables, and CREATOR reads them back in exactly the
 * same order. A 1/0 int marks whether the user block follows, so a null user costs one int.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.vk.external.miniapp.net.app.WebImage
import com.vk.superapp.api.dto.user.WebUserShortInfo

/**
 * One record of a game's leaderboard: the player (null user info when unknown), the place and the
 * points, or an invite record for a friend who has not played yet.
 */
data class WebGameLeaderboard(
    val userId: UserId,
    val user: WebUserShortInfo?,
    val place: Int,
    val points: Int,
    val isInvite: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // userId goes first and is read back with !!, so it must always be written.
        parcel.writeParcelable(userId, flags)
        // 1 means the eight user fields follow; the reader checks for exactly 1.
        parcel.writeInt(if (user != null) 1 else 0)
        user?.let {
            parcel.writeParcelable(it.userId, flags)
            parcel.writeString(it.firstName)
            parcel.writeString(it.lastName)
            // Booleans travel as ints, with 1 for true; on read, any other value counts as false.
            parcel.writeInt(if (it.isFemale) 1 else 0)
            parcel.writeInt(if (it.isClosed) 1 else 0)
            parcel.writeInt(if (it.canAccessClosed) 1 else 0)
            parcel.writeParcelable(it.photo, flags)
            parcel.writeString(it.subtitle)
        }
        // These come after the optional user block, so they are the last three values either way.
        parcel.writeInt(place)
        parcel.writeInt(points)
        parcel.writeInt(if (isInvite) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebGameLeaderboard> = object : Parcelable.Creator<WebGameLeaderboard> {
            override fun createFromParcel(parcel: Parcel): WebGameLeaderboard {
                // The class's own loader resolves the nested UserId and WebImage parcelables.
                val loader = WebGameLeaderboard::class.java.classLoader
                val userId = parcel.readParcelable<UserId>(loader)!!
                val user = if (parcel.readInt() == 1) {
                    // Reads mirror the write order field by field. Null names become empty
                    // strings, while subtitle stays nullable.
                    WebUserShortInfo(
                        userId = parcel.readParcelable(loader)!!,
                        firstName = parcel.readString().orEmpty(),
                        lastName = parcel.readString().orEmpty(),
                        isFemale = parcel.readInt() == 1,
                        isClosed = parcel.readInt() == 1,
                        canAccessClosed = parcel.readInt() == 1,
                        photo = parcel.readParcelable<WebImage>(loader)!!,
                        subtitle = parcel.readString(),
                    )
                } else {
                    null
                }
                // Kotlin evaluates arguments left to right, so the three reads return place,
                // points and isInvite in the order they were written.
                return WebGameLeaderboard(userId, user, parcel.readInt(), parcel.readInt(), parcel.readInt() == 1)
            }

            override fun newArray(size: Int): Array<WebGameLeaderboard?> = arrayOfNulls(size)
        }
    }
}
