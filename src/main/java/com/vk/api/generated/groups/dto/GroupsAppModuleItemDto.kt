/*
 * Holds one app entry of a group app module, filled by Gson from JSON and passed between Android
 * components as a Parcel. writeToParcel writes appId, icon, title, link, then usersCount, and
 * createFromParcel reads them back in that same order. A new field must go at the same position in
 * both methods.
 */
package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class GroupsAppModuleItemDto(
    @SerializedName("app_id")
    val appId: Int,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("users_count")
    val usersCount: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // appId is non-null, so it is written with no presence flag.
        dest.writeInt(appId)
        dest.writeString(icon)
        dest.writeString(title)
        dest.writeString(link)
        // A null usersCount writes just 0; a usersCount of 1500 writes 1, then 1500. This matches
        // the reader's zero check.
        if (usersCount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(usersCount)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsAppModuleItemDto> =
            object : Parcelable.Creator<GroupsAppModuleItemDto> {
                override fun createFromParcel(parcel: Parcel): GroupsAppModuleItemDto {
                    return GroupsAppModuleItemDto(
                        appId = parcel.readInt(),
                        icon = parcel.readString(),
                        title = parcel.readString(),
                        link = parcel.readString(),
                        usersCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<GroupsAppModuleItemDto?> = arrayOfNulls(size)
            }
    }
}
