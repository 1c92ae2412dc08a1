/*
 * Carries a leaderboard response: count, leaderboard entries, user profiles and an optional
 * userResult string. It writes them to a Parcel as count, sized items, sized profiles and then the
 * string, the order AppsGetLeaderboardByAppResponseDtoCreator reads.
 */
package com.vk.api.generated.apps.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.users.dto.UsersUserDto

data class AppsGetLeaderboardByAppResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<AppsLeaderboardDto>,
    @SerializedName("profiles")
    private val profiles: List<UsersUserDto>,
    @SerializedName("user_result")
    private val userResult: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.count)
        dest.writeInt(this.items.size)
        this.items.forEach {
            it.writeToParcel(dest, flags)
        }
        // Profiles go through writeParcelable, which also records each object's class, so the
        // reader needs a class loader; items above are written directly.
        dest.writeInt(this.profiles.size)
        this.profiles.forEach {
            dest.writeParcelable(it, flags)
        }
        // writeString accepts null, so a missing userResult needs no separate presence flag.
        dest.writeString(this.userResult)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsGetLeaderboardByAppResponseDto> = AppsGetLeaderboardByAppResponseDtoCreator()
    }
}
