/*
 * Holds the booking app url mapped from the JSON key "booking_app_url" through Gson and sends it
 * through Android Parcels as one string. CREATOR is the static field the Android framework reads
 * to rebuild an instance.
 */
package com.vk.api.generated.wall.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class WallWallpostAttachmentOnlineBookingDto(
    @SerializedName("booking_app_url")
    private val bookingAppUrl: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.bookingAppUrl)
    }

    class WallWallpostAttachmentOnlineBookingDtoCreator : Parcelable.Creator<WallWallpostAttachmentOnlineBookingDto> {
        override fun createFromParcel(parcel: Parcel): WallWallpostAttachmentOnlineBookingDto {
            // The !! throws if a null string was stored at this position, because bookingAppUrl is
            // declared non-null.
            val bookingAppUrl = parcel.readString()!!
            return WallWallpostAttachmentOnlineBookingDto(bookingAppUrl)
        }

        override fun newArray(size: Int) = arrayOfNulls<WallWallpostAttachmentOnlineBookingDto>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallWallpostAttachmentOnlineBookingDto> = WallWallpostAttachmentOnlineBookingDtoCreator()
    }
}
