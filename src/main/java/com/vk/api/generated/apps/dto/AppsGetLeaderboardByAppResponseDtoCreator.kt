/*
 * Rebuilds AppsGetLeaderboardByAppResponseDto by reading count, the leaderboard entries, the
 * profiles and finally userResult, in the same order writeToParcel wrote them.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.users.dto.UsersUserDto

class AppsGetLeaderboardByAppResponseDtoCreator : Parcelable.Creator<AppsGetLeaderboardByAppResponseDto> {
    override fun createFromParcel(parcel: Parcel): AppsGetLeaderboardByAppResponseDto {
        val count = parcel.readInt()
        val items = mutableListOf<AppsLeaderboardDto>().apply { repeat(parcel.readInt()) { add(AppsLeaderboardDto.CREATOR.createFromParcel(parcel)) } }
        // Profiles are read with readParcelable and the DTO class's loader to resolve the recorded
        // class; the !! throws if a stored entry comes back null.
        val profiles = mutableListOf<UsersUserDto>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable<UsersUserDto>(AppsGetLeaderboardByAppResponseDto::class.java.classLoader)!!) } }
        // readString returns null where a null userResult was written, restoring the constructor's
        // default.
        val userResult = parcel.readString()
        return AppsGetLeaderboardByAppResponseDto(
            count = count,
            items = items,
            profiles = profiles,
            userResult = userResult,
        )
    }

    override fun newArray(size: Int): Array<AppsGetLeaderboardByAppResponseDto?> = arrayOfNulls(size)
}
