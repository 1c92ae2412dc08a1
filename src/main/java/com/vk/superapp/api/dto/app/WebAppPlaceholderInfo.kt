package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable

/**
 * What an app shows in place of itself: a title, a subtitle and the reason it is shown.
 */
data class WebAppPlaceholderInfo(
    val title: String,
    val subtitle: String?,
    val reason: Reason
) : Parcelable {

    /**
     * Why the placeholder is shown, as the server names it.
     */
    data class Reason(val value: String?) {
        companion object {
            @JvmStatic
            fun parse(value: String?): Reason = Reason(value)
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
                parcel.readString(),
                Reason(parcel.readString())
            )

            override fun newArray(size: Int): Array<WebAppPlaceholderInfo?> = arrayOfNulls(size)
        }
    }
}
