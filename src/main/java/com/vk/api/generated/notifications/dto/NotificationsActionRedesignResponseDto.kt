/*
 * Wraps one required api_call_result object for Gson and Parcelable use. The wrapper writes
 * nothing of its own: it hands writing to the nested object's writeToParcel and reading to that
 * type's CREATOR, so its parcel layout is exactly the nested one.
 */
package com.vk.api.generated.notifications.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class NotificationsActionRedesignResponseDto(
    @SerializedName("api_call_result")
    val apiCallResult: NotificationsApiCallResultDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence marker is written because the field is non-null.
        apiCallResult.writeToParcel(dest, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<NotificationsActionRedesignResponseDto> = object :
                Parcelable.Creator<NotificationsActionRedesignResponseDto> {
            override fun createFromParcel(parcel: Parcel): NotificationsActionRedesignResponseDto =
                    NotificationsActionRedesignResponseDto(
                apiCallResult = NotificationsApiCallResultDto.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<NotificationsActionRedesignResponseDto?> =
                    arrayOfNulls(size)
        }
    }
}
