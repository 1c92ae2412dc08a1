/*
 * Holds a button's label and its action, read from JSON by Gson through the serialized names and
 * passed between Android components as a Parcelable. writeToParcel writes the label string and
 * then the action, and CREATOR.createFromParcel reads them back in that same order, so the two
 * must change together.
 */
package com.vk.api.generated.notifications.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class NotificationsNotificationButtonsButtonDto(
    @SerializedName("label")
    private val label: String,
    @SerializedName("action")
    private val action: NotificationsActionDto
) : Parcelable {
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        // The action is written with writeParcelable, which also records its class, so reading it
        // back needs a class loader.
        dest.writeParcelable(action, flags)
    }

    public override fun describeContents(): Int = 0

    public companion object CREATOR : Parcelable.Creator<NotificationsNotificationButtonsButtonDto> {
        /**
         * Both reads are forced non-null with !!, so a parcel holding a null label or action
         * throws a NullPointerException instead of producing a button.
         */
        public override fun createFromParcel(parcel: Parcel): NotificationsNotificationButtonsButtonDto =
                NotificationsNotificationButtonsButtonDto(
            label = parcel.readString()!!,
            action = parcel.readParcelable<NotificationsActionDto>(NotificationsNotificationButtonsButtonDto::class.java.classLoader)!!
        )

        public override fun newArray(size: Int): Array<NotificationsNotificationButtonsButtonDto?> =
                arrayOfNulls(size)
    }
}
