/*
 * Models one notification entry with all four fields optional and flattens it into a Parcel.
 * Strings go through writeString, which carries null itself, while the nullable Boolean and the
 * nested item each get a leading presence int. createFromParcel must read values in exactly the
 * order writeToParcel produces them: type, id, the isNew pair, then the item.
 */
package com.vk.api.generated.notifications.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param type Type of notification item
 * @param id Identifier of notification item
 * @param isNew Whether notification item is marked as new
 * @param unifiedObject Unified notification object
 */
public data class NotificationsNotificationFullDto(
    @SerializedName("type")
    private val type: String? = null,
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("is_new")
    private val isNew: Boolean? = null,
    @SerializedName("unified_object")
    private val unifiedObject: NotificationsNotificationItemDto? = null
) : Parcelable {
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(id)
        // isNew takes one int when null and two otherwise; for example false becomes 1 then 0, and
        // true becomes 1 then 1.
        if (isNew == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isNew) 1 else 0)
        }
        // The nested item is written inline through its own writeToParcel, so the reader calls
        // that type's CREATOR directly rather than readParcelable.
        if (unifiedObject == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            unifiedObject.writeToParcel(dest, flags)
        }
    }

    public override fun describeContents(): Int = 0

    public companion object CREATOR : Parcelable.Creator<NotificationsNotificationFullDto> {
        public override fun createFromParcel(parcel: Parcel): NotificationsNotificationFullDto =
                NotificationsNotificationFullDto(
            type = parcel.readString(),
            id = parcel.readString(),
            isNew = when (parcel.readInt()) {
                // The second int is read only when the first is nonzero, and any nonzero value
                // there decodes to true.
                0 -> null
                else ->
                        parcel.readInt() != 0
            },
            unifiedObject = when (parcel.readInt()) {
                0 -> null
                else -> NotificationsNotificationItemDto.CREATOR.createFromParcel(parcel)
            }
        )

        public override fun newArray(size: Int): Array<NotificationsNotificationFullDto?> =
                arrayOfNulls(size)
    }
}
