/*
 * Holds a title, a text and two button labels for a notifications confirmation, filled by Gson and
 * passed as a Parcelable. Every field is non-null, so each is written as a plain string with no
 * presence marker.
 */
package com.vk.api.generated.notifications.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class NotificationsActionApiCallConfirmDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("ok_label")
    val okLabel: String,
    @SerializedName("cancel_label")
    val cancelLabel: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order is title, text, okLabel, cancelLabel, and createFromParcel reads the
        // strings back in this exact order.
        dest.writeString(title)
        dest.writeString(text)
        dest.writeString(okLabel)
        dest.writeString(cancelLabel)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<NotificationsActionApiCallConfirmDto> = object :
                Parcelable.Creator<NotificationsActionApiCallConfirmDto> {
            override fun createFromParcel(parcel: Parcel): NotificationsActionApiCallConfirmDto =
                    NotificationsActionApiCallConfirmDto(
                title = parcel.readString()!!,
                text = parcel.readString()!!,
                okLabel = parcel.readString()!!,
                cancelLabel = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<NotificationsActionApiCallConfirmDto?> =
                    arrayOfNulls(size)
        }
    }
}
