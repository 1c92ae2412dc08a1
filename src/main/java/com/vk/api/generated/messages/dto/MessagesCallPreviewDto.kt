/*
 * Carries a call preview (member count, title and photo), filled by Gson from the snake_case JSON
 * keys and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in step: fields go in the same order, and each nullable
 * non-String field is preceded by an int flag, 0 for null and 1 for present.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class MessagesCallPreviewDto(
    @SerializedName("members_count")
    public val membersCount: Int? = null,
    @SerializedName("title")
    public val title: String? = null,
    @SerializedName("photo")
    public val photo: MessagesChatSettingsPhotoDto? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is needed because writeInt has no null value; reading a value without it would
        // shift every later field.
        if (membersCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(membersCount)
        }
        parcel.writeString(title)
        if (photo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The photo is written inline with its own writeToParcel, with no class name, so it is
            // read back through its CREATOR.
            photo.writeToParcel(parcel, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MessagesCallPreviewDto> = object :
            Parcelable.Creator<MessagesCallPreviewDto> {
            public override fun createFromParcel(parcel: Parcel): MessagesCallPreviewDto =
                MessagesCallPreviewDto(
                    membersCount = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    title = parcel.readString(),
                    photo = if (parcel.readInt() == 0) {
                        null
                    } else {
                        MessagesChatSettingsPhotoDto.CREATOR.createFromParcel(parcel)
                    },
                )

            public override fun newArray(size: Int): Array<MessagesCallPreviewDto?> = arrayOfNulls(size)
        }
    }
}
