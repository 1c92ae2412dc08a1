/*
 * Maps a space's settings from JSON via Gson and passes them through an Android Parcel as the
 * space id, then an optional nested notification settings block.
 */
package com.vk.api.generated.spaces.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class SpacesSettingsDto(
    @SerializedName("space_id")
    val spaceId: Long,
    @SerializedName("notification_settings")
    val notificationSettings: SpacesNotificationSettingsDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(spaceId)
        // A 1 or 0 flag is written before the nested block so that the reader knows whether its
        // bytes follow.
        if (notificationSettings != null) {
            dest.writeInt(1)
            notificationSettings.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SpacesSettingsDto> =
            object : Parcelable.Creator<SpacesSettingsDto> {
                // Reads the fields in the same order as writeToParcel; a nonzero flag means the
                // nested settings follow, and zero gives null.
                override fun createFromParcel(parcel: Parcel): SpacesSettingsDto =
                    SpacesSettingsDto(
                        parcel.readLong(),
                        if (parcel.readInt() != 0) SpacesNotificationSettingsDto.CREATOR.createFromParcel(parcel) else null,
                    )
                override fun newArray(size: Int): Array<SpacesSettingsDto?> = arrayOfNulls(size)
            }
    }
}
