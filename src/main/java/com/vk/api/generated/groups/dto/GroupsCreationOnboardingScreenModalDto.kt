/*
 * Holds a modal's required title, optional subtitle and image strings and an optional button. Gson
 * maps the JSON names, and the Parcelable code lets the modal be passed between Android
 * components. writeToParcel and CREATOR must keep the same field order: three strings, then a
 * marker and the button.
 */
package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class GroupsCreationOnboardingScreenModalDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("subtitle")
    private val subtitle: String? = null,
    @SerializedName("image")
    private val image: String? = null,
    @SerializedName("button")
    private val button: GroupsCreationOnboardingScreenButtonDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            // Nullable strings go straight through writeString, because Parcel stores null strings
            // itself; unlike the button below, they need no marker int.
            writeString(subtitle)
            writeString(image)
            if (button == null) {
                writeInt(0)
            } else {
                writeInt(1)
                button.writeToParcel(parcel, flags)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsCreationOnboardingScreenModalDto> =
            object : Parcelable.Creator<GroupsCreationOnboardingScreenModalDto> {
            public override fun createFromParcel(parcel: Parcel): GroupsCreationOnboardingScreenModalDto =
                GroupsCreationOnboardingScreenModalDto(
                    title = parcel.readString()!!,
                    subtitle = parcel.readString(),
                    image = parcel.readString(),
                    button = when(parcel.readInt()) {
                        // Marker 0 means no button was written; otherwise the button's fields
                        // follow.
                        0 -> null
                        else -> GroupsCreationOnboardingScreenButtonDto.CREATOR.createFromParcel(parcel)
                    }
                )

            public override fun newArray(size: Int): Array<GroupsCreationOnboardingScreenModalDto?> =
                arrayOfNulls(size)
        }
    }
}
