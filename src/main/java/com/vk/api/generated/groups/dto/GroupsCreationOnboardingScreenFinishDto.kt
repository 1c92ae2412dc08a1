/*
 * Carries the title, subtitle and image of a finishing onboarding screen, plus an optional button
 * and an optional list of options. Gson maps the JSON keys to these fields, and the class is
 * Parcelable so it can be passed between Android components. writeToParcel writes the fields in a
 * fixed order and CREATOR reads them back in that same order, so adding or moving a field means
 * changing both sides together. The nested button and option values are written and read through
 * their own writeToParcel and CREATOR.
 */
package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class GroupsCreationOnboardingScreenFinishDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("subtitle")
    private val subtitle: String,
    @SerializedName("image")
    private val image: String,
    @SerializedName("button")
    private val button: GroupsCreationOnboardingScreenButtonDto? = null,
    @SerializedName("options")
    private val options: List<GroupsCreationOnboardingScreenOptionDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(subtitle)
            writeString(image)
            // A nullable nested value is preceded by a presence marker: 0 for null, or 1 followed
            // by the button's own fields.
            if (button == null) {
                writeInt(0)
            } else {
                writeInt(1)
                button.writeToParcel(parcel, flags)
            }
            // A list writes a marker, then its size, then its elements; two options give 1, 2,
            // option one, option two. An empty list gives 1, 0 and reads back as an empty list
            // rather than null.
            if (options == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(options.size)
                options.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsCreationOnboardingScreenFinishDto> = object :
            Parcelable.Creator<GroupsCreationOnboardingScreenFinishDto> {
            // The !! on the three strings throws if the parcel holds null there, matching the
            // non-null types of these fields.
            public override fun createFromParcel(parcel: Parcel): GroupsCreationOnboardingScreenFinishDto =
                GroupsCreationOnboardingScreenFinishDto(
                    title = parcel.readString()!!,
                    subtitle = parcel.readString()!!,
                    image = parcel.readString()!!,
                    button = when(parcel.readInt()) {
                        0 -> null
                        else -> GroupsCreationOnboardingScreenButtonDto.CREATOR.createFromParcel(parcel)
                    },
                    options = when(parcel.readInt()) {
                        0 -> null
                        else -> mutableListOf<GroupsCreationOnboardingScreenOptionDto>().apply {
                            repeat(parcel.readInt()) {

                            add(GroupsCreationOnboardingScreenOptionDto.CREATOR.createFromParcel(parcel))
                        } }
                    }
                )

            public override fun newArray(size: Int): Array<GroupsCreationOnboardingScreenFinishDto?> =
                arrayOfNulls(size)
        }
    }
}
