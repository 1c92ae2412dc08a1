/*
 * Holds app request items, a count, user profiles and apps, and writes them to a Parcel with the
 * items first and the count second. AppsGetRequestsResponseDtoCreator must read them in exactly
 * this order.
 */
package com.vk.api.generated.apps.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.users.dto.UsersUserFullDto

data class AppsGetRequestsResponseDto(
    @SerializedName("items")
    private val items: List<AppsRequestItemDto>,
    @SerializedName("count")
    private val count: Int,
    @SerializedName("profiles")
    private val profiles: List<UsersUserFullDto>,
    @SerializedName("apps")
    private val apps: List<AppsAppDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Items are written through their own writeToParcel, so the reader must use
        // AppsRequestItemDto.CREATOR rather than readParcelable.
        dest.writeInt(this.items.size)
        this.items.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(this.count)
        dest.writeInt(this.profiles.size)
        this.profiles.forEach {
            dest.writeParcelable(it, flags)
        }
        // Apps, like profiles, go through writeParcelable, and each is stored with its class name.
        dest.writeInt(this.apps.size)
        this.apps.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsGetRequestsResponseDto> = AppsGetRequestsResponseDtoCreator()
    }
}
