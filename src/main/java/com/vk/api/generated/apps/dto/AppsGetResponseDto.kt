/*
 * Holds a count, a list of apps and optional lists of user profiles and groups, and writes them to
 * a Parcel for AppsGetResponseDtoCreator. Each optional list gets a presence int before its
 * contents, so null and empty stay distinct after a round trip.
 */
package com.vk.api.generated.apps.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class AppsGetResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<AppsAppDto>,
    @SerializedName("profiles")
    private val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    private val groups: List<GroupsGroupFullDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.count)
        dest.writeInt(this.items.size)
        this.items.forEach {
            // Apps are written with writeParcelable, so each record carries its class name and the
            // reader needs a class loader.
            dest.writeParcelable(it, flags)
        }
        // A 0 marker stands for a null list; no size follows it.
        if(this.profiles == null) {
            dest.writeInt(0)
        } else {
            // A 1 marker is followed by the size and the profiles, so an empty list writes 1 and
            // then 0.
            dest.writeInt(1)
            dest.writeInt(this.profiles.size)
            this.profiles.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        // Groups use the same 0 or 1 marker scheme, written after the whole profiles block.
        if(this.groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.groups.size)
            this.groups.forEach {
                dest.writeParcelable(it, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsGetResponseDto> = AppsGetResponseDtoCreator()
    }
}
