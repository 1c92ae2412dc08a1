/*
 * Holds one page of wall items decoded from JSON by Gson through the serialized names, plus
 * optional reaction sets, badges and a nextFrom string, and moves it across an Android Parcel.
 * writeToParcel and WallGetResponseDtoCreator.createFromParcel must handle the same fields in the
 * same order: count, items, reaction sets, badges, then nextFrom. Android finds the creator
 * through the CREATOR field to rebuild the object.
 */
package com.vk.api.generated.wall.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.badges.dto.BadgesBadgeDto
import com.vk.api.generated.likes.dto.LikesReactionSetDto

public data class WallGetResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<WallWallItemDto>,
    @SerializedName("reaction_sets")
    private val reactionSets: List<LikesReactionSetDto>? = null,
    @SerializedName("badges")
    private val badges: List<BadgesBadgeDto>? = null,
    @SerializedName("next_from")
    private val nextFrom: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // The size goes first so the reader knows how many entries follow, and writeParcelable
        // also records each item's class.
        dest.writeInt(items.size)
        items.forEach { dest.writeParcelable(it, flags) }
        // Each nullable list starts with a presence flag before its size, so null and empty stay
        // apart: null writes only 0, and an empty list writes 1 then 0.
        if (reactionSets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(reactionSets.size)
            // Elements are written without a class header, so the reader must call
            // LikesReactionSetDto.CREATOR directly instead of readParcelable.
            reactionSets.forEach { it.writeToParcel(dest, flags) }
        }
        if (badges == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(badges.size)
            badges.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(nextFrom)
    }

    public class WallGetResponseDtoCreator : Parcelable.Creator<WallGetResponseDto> {
        override fun createFromParcel(parcel: Parcel): WallGetResponseDto {
            val count = parcel.readInt()
            val itemsCount = parcel.readInt()
            val items = List(itemsCount) {
                // This DTO's class loader is passed so that the item classes named in the parcel
                // can be resolved.
                parcel.readParcelable<WallWallItemDto>(WallGetResponseDto::class.java.classLoader)
            }
            // Any nonzero flag counts as present, and the size is read only then, matching the
            // writer.
            val hasReactionSets = parcel.readInt() != 0
            val reactionSets = if (hasReactionSets) {
                val reactionSetsCount = parcel.readInt()
                List(reactionSetsCount) {
                    LikesReactionSetDto.CREATOR.createFromParcel(parcel)
                }
            } else {
                null
            }
            val hasBadges = parcel.readInt() != 0
            val badges = if (hasBadges) {
                val badgesCount = parcel.readInt()
                List(badgesCount) {
                    BadgesBadgeDto.CREATOR.createFromParcel(parcel)
                }
            } else {
                null
            }
            val nextFrom = parcel.readString()
            return WallGetResponseDto(
                count = count,
                // entries read as null are kept as they are
                items = @Suppress("UNCHECKED_CAST") (items as List<WallWallItemDto>),
                reactionSets = reactionSets,
                badges = badges,
                nextFrom = nextFrom,
            )
        }

        override fun newArray(size: Int): Array<WallGetResponseDto?> = arrayOfNulls(size)
    }

    public companion object {
        /**
         * JvmField exposes CREATOR as a static field, the form Android's Parcel code looks for.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<WallGetResponseDto> = WallGetResponseDtoCreator()
    }
}
