/*
 * Carries a widget attachment made of one required item plus four optional lists of mini apps,
 * games, profiles and groups, mapped from JSON through Gson and passed across Android Parcels.
 * writeToParcel writes the item first, then each list in a fixed order, and the creator reads them
 * back in exactly that order, so the two methods must change together.
 */
package com.vk.api.generated.widgetsKit.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.apps.dto.AppsAppDto
import com.vk.api.generated.apps.dto.AppsAppMinDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class WidgetsKitAttachmentDto(
    @SerializedName("item")
    private val item: WidgetsKitAttachmentItemDto,
    @SerializedName("mini_apps")
    private val miniApps: List<AppsAppMinDto>? = null,
    @SerializedName("games")
    private val games: List<AppsAppDto>? = null,
    @SerializedName("profiles")
    private val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    private val groups: List<GroupsGroupFullDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Each list is written as a presence flag (0 or 1), then its size and elements.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The item is written inline with no presence flag, so it must be non-null.
        // createFromParcel reads it back with WidgetsKitAttachmentItemDto.CREATOR, which must
        // consume exactly the bytes written here.
        this.item.writeToParcel(parcel, flags)
        val miniApps = this.miniApps
        if (miniApps == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, miniApps = [a, b] writes 1, 2, a, b. An empty list writes 1, 0, and
            // null writes only 0, so empty and null stay distinct after a round trip.
            parcel.writeInt(miniApps.size)
            for (element in miniApps) {
                parcel.writeParcelable(element, flags)
            }
        }
        val games = this.games
        if (games == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(games.size)
            for (element in games) {
                parcel.writeParcelable(element, flags)
            }
        }
        val profiles = this.profiles
        if (profiles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(profiles.size)
            for (element in profiles) {
                parcel.writeParcelable(element, flags)
            }
        }
        val groups = this.groups
        if (groups == null) {
            parcel.writeInt(0)
            // Returning here ends the method the same way the other null branches do, because
            // groups is the last field written.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(groups.size)
        for (element in groups) {
            parcel.writeParcelable(element, flags)
        }
    }

    class WidgetsKitAttachmentDtoCreator : Parcelable.Creator<WidgetsKitAttachmentDto> {
        /**
         * The suppression covers the casts at the end, which turn the lists of nullable elements
         * into the non-null element types the constructor declares.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): WidgetsKitAttachmentDto {
            val item = WidgetsKitAttachmentItemDto.CREATOR.createFromParcel(parcel)
            val classLoader = WidgetsKitAttachmentDto::class.java.classLoader
            val miniAppsList: ArrayList<AppsAppMinDto?>?
            if (parcel.readInt() == 0) {
                miniAppsList = null
            } else {
                val size = parcel.readInt()
                // Capacity is preallocated from the size that was written just before the
                // elements.
                miniAppsList = ArrayList(size)
                for (index in 0 until size) {
                    // readParcelable returns null for an element that was written as null, so the
                    // temporary lists hold nullable elements.
                    miniAppsList.add(parcel.readParcelable(classLoader))
                }
            }
            val gamesList: ArrayList<AppsAppDto?>?
            if (parcel.readInt() == 0) {
                gamesList = null
            } else {
                val size = parcel.readInt()
                gamesList = ArrayList(size)
                for (index in 0 until size) {
                    gamesList.add(parcel.readParcelable(classLoader))
                }
            }
            val profilesList: ArrayList<UsersUserFullDto?>?
            if (parcel.readInt() == 0) {
                profilesList = null
            } else {
                val size = parcel.readInt()
                profilesList = ArrayList(size)
                for (index in 0 until size) {
                    profilesList.add(parcel.readParcelable(classLoader))
                }
            }
            // Starts as null and is replaced only when the flag is nonzero, which matches the 0/1
            // layout that the three branches above read.
            var groupsList: ArrayList<GroupsGroupFullDto?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                groupsList = ArrayList(size)
                for (index in 0 until size) {
                    groupsList.add(parcel.readParcelable(classLoader))
                }
            }
            return WidgetsKitAttachmentDto(
                item = item,
                miniApps = miniAppsList as List<AppsAppMinDto>?,
                games = gamesList as List<AppsAppDto>?,
                profiles = profilesList as List<UsersUserFullDto>?,
                groups = groupsList as List<GroupsGroupFullDto>?
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<WidgetsKitAttachmentDto>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetsKitAttachmentDto> = WidgetsKitAttachmentDtoCreator()
    }
}
