/*
 * Describes one titled section of group notification settings with its list of items, for Gson and
 * Parcelable transport. The parcel holds the title, the id, an item count, and then each item
 * written inline in list order. createFromParcel reads the same sequence and rebuilds the list
 * using the count it finds.
 */
package com.vk.api.generated.notifications.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class NotificationsNotificationGroupSettingsSectionDto(
    @SerializedName("section_title")
    private val sectionTitle: String,
    @SerializedName("id")
    private val id: String,
    @SerializedName("items")
    private val items: List<NotificationsNotificationSettingsGroupSectionItemDto>
) : Parcelable {
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sectionTitle)
        dest.writeString(id)
        // The count prefix tells the reader how many items follow; an empty list writes just 0 and
        // reads back as an empty list.
        dest.writeInt(items.size)
        for (o in items) o.writeToParcel(dest, flags)
    }

    public override fun describeContents(): Int = 0

    public companion object CREATOR : Parcelable.Creator<NotificationsNotificationGroupSettingsSectionDto>
            {
        /**
         * Title and id are forced non-null with !!, so a null string in the parcel throws here.
         */
        public override fun createFromParcel(parcel: Parcel):
                NotificationsNotificationGroupSettingsSectionDto =
                NotificationsNotificationGroupSettingsSectionDto(
            sectionTitle = parcel.readString()!!,
            id = parcel.readString()!!,
            items = parcel.readInt().let { size ->
                buildList(size) {
                    // Items are created in the order they were written; for example, a count of 3
                    // yields three consecutive createFromParcel calls that fill the list in its
                    // original order.
                    repeat(size) {
                        add(NotificationsNotificationSettingsGroupSectionItemDto.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )

        public override fun newArray(size: Int):
                Array<NotificationsNotificationGroupSettingsSectionDto?> = arrayOfNulls(size)
    }
}
