/*
 * Holds a group's app module as Gson maps it from the JSON keys in @SerializedName, and converts
 * it to and from an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order, or every later read shifts. Nullable numbers and the list start
 * with a 0/1 presence flag. Strings are written directly, because Parcel strings can hold null.
 * Items are nested through GroupsAppModuleItemDto's own writer and CREATOR.
 */
package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class GroupsAppModuleDto(
    @SerializedName("total_count")
    val totalCount: Int? = null,
    @SerializedName("apps_link")
    val appsLink: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("items")
    val items: List<GroupsAppModuleItemDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null count writes only the flag 0, so the reader skips its second readInt; a count of
        // 42 writes 1, then 42.
        if (totalCount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(totalCount)
        }
        dest.writeString(appsLink)
        dest.writeString(title)
        if (items == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The size goes before the items so that createFromParcel knows how many times to call
            // the item CREATOR.
            dest.writeInt(items.size)
            for (item in items) item.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsAppModuleDto> =
            object : Parcelable.Creator<GroupsAppModuleDto> {
                override fun createFromParcel(parcel: Parcel): GroupsAppModuleDto {
                    return GroupsAppModuleDto(
                        totalCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                        appsLink = parcel.readString(),
                        title = parcel.readString(),
                        items = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                            GroupsAppModuleItemDto.CREATOR.createFromParcel(parcel)
                        },
                    )
                }

                override fun newArray(size: Int): Array<GroupsAppModuleDto?> = arrayOfNulls(size)
            }
    }
}
