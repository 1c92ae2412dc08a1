/*
 * Pairs a required primary button with an optional secondary one for Gson and Parcelable
 * transport. Rather than using writeParcelable, it calls the button's own writeToParcel and
 * CREATOR directly, so no class name is written. The parcel holds the primary button's fields,
 * then a presence int, then the secondary button's fields only when that int is 1.
 */
package com.vk.api.generated.notifications.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class NotificationsNotificationButtonsDto(
    @SerializedName("primary")
    private val primary: NotificationsNotificationButtonsButtonDto,
    @SerializedName("secondary")
    private val secondary: NotificationsNotificationButtonsButtonDto? = null
) : Parcelable {
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        primary.writeToParcel(dest, flags)
        // A null secondary writes only the int 0, and createFromParcel relies on this flag to know
        // whether more button data follows.
        if (secondary == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            secondary.writeToParcel(dest, flags)
        }
    }

    public override fun describeContents(): Int = 0

    public companion object CREATOR : Parcelable.Creator<NotificationsNotificationButtonsDto> {
        public override fun createFromParcel(parcel: Parcel): NotificationsNotificationButtonsDto =
                NotificationsNotificationButtonsDto(
            primary = NotificationsNotificationButtonsButtonDto.CREATOR.createFromParcel(parcel),
            secondary = when (parcel.readInt()) {
                // Any nonzero flag, not just 1, means a secondary button follows, and it is read
                // from the current parcel position.
                0 -> null
                else ->
                        NotificationsNotificationButtonsButtonDto.CREATOR.createFromParcel(parcel)
            }
        )

        public override fun newArray(size: Int): Array<NotificationsNotificationButtonsDto?> =
                arrayOfNulls(size)
    }
}
