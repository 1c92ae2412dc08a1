package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable

/**
 * What an app shows in place of itself: a title, a subtitle and the reason it is shown.
 */
data class WebAppPlaceholderInfo(
    val title: String,
    val subtitle: String,
    val reason: Reason
) : Parcelable {

    /**
     * Why the placeholder is shown; [value] is the server's name for it, and any other name is
     * UNKNOWN.
     */
    enum class Reason(val value: String?) {
        UNKNOWN(null),
        NOT_AVAILABLE("not_available"),
        BLOCKED("blocked");

        companion object {
            @JvmStatic
            fun parse(value: String?): Reason = entries.firstOrNull { it.value != null && it.value == value } ?: UNKNOWN
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Field order must match createFromParcel: title, subtitle, then the reason's value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(reason.value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebAppPlaceholderInfo> = object : Parcelable.Creator<WebAppPlaceholderInfo> {
            override fun createFromParcel(parcel: Parcel): WebAppPlaceholderInfo = WebAppPlaceholderInfo(
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                Reason.parse(parcel.readString())
            )

            override fun newArray(size: Int): Array<WebAppPlaceholderInfo?> = arrayOfNulls(size)
        }
    }
}
