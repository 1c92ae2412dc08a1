/*
 * Holds the three texts of an alert action: the title, the message and the action title, all
 * required, with Gson mapping their JSON keys. They are written as three strings and read back in
 * the same order, so reordering lines on only one side would silently swap the texts.
 */
package com.vk.api.generated.atum.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class AtumAlertActionParametersDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("action_title")
    val actionTitle: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(actionTitle)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumAlertActionParametersDto> = object : Parcelable.Creator<AtumAlertActionParametersDto> {
            // Each !! fails at once if a slot holds null, which keeps the non-null property types
            // true after reading.
            override fun createFromParcel(parcel: Parcel): AtumAlertActionParametersDto = AtumAlertActionParametersDto(
                title = parcel.readString()!!,
                message = parcel.readString()!!,
                actionTitle = parcel.readString()!!
            )
            override fun newArray(size: Int): Array<AtumAlertActionParametersDto?> = arrayOfNulls(size)
        }
    }
}
