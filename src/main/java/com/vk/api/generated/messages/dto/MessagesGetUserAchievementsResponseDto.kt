/*
 * Holds a page of partner achievements along with paging fields, all of them nullable and
 * defaulting to null when absent. For each field, parceling writes a presence flag: 0 means null,
 * and 1 means a value follows. createFromParcel reads the flags and values in the order
 * writeToParcel writes them. Reordering either side would shift every later field.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.loyaltyTeen.dto.LoyaltyTeenPartnerAchievementDto
import com.google.gson.annotations.SerializedName

data class MessagesGetUserAchievementsResponseDto(
    @SerializedName("achievements")
    val achievements: List<LoyaltyTeenPartnerAchievementDto>? = null,
    @SerializedName("has_more")
    val hasMore: Boolean? = null,
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("offset")
    val offset: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Example: two achievements write 1, then 2, then both items, while a null list writes
        // only 0 and the reader skips it.
        if (achievements == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(achievements.size)
            achievements.forEach { it.writeToParcel(this, flags) }
        }
        if(hasMore == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The Boolean is stored as an int, and the reader turns any nonzero value back into
            // true.
            writeInt(if(hasMore) 1 else 0)
        }
        if(count == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(count)
        }
        if(offset == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(offset)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesGetUserAchievementsResponseDto> =
            object :
                Parcelable.Creator<MessagesGetUserAchievementsResponseDto> {
                override fun createFromParcel(parcel: Parcel): MessagesGetUserAchievementsResponseDto =
                    MessagesGetUserAchievementsResponseDto(
                        achievements = if (parcel.readInt() == 0) null else mutableListOf<LoyaltyTeenPartnerAchievementDto>().apply {
                            repeat(parcel.readInt()) {
                                add(LoyaltyTeenPartnerAchievementDto.CREATOR.createFromParcel(parcel))
                            }
                        },
                        hasMore = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        count = if (parcel.readInt() == 0) null else parcel.readInt(),
                        offset = if (parcel.readInt() == 0) null else parcel.readInt()
                    )

                override fun newArray(size: Int):
                        Array<MessagesGetUserAchievementsResponseDto?> = arrayOfNulls(size)
            }
    }
}
