/*
 * Holds a title, a subtitle, a required value object and an optional tooltip, with each JSON key
 * mapped through Gson's @SerializedName, and copies the object through an Android Parcel. A Parcel
 * stores no field names, so writeToParcel and CREATOR.createFromParcel must visit the fields in
 * the same order. The nullable tooltip is preceded by an int flag that tells the reader whether
 * its fields follow.
 */
package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class GroupsCreationOnboardingScreenPostingDto(
    @SerializedName("title")
    private val title: String,

    @SerializedName("subtitle")
    private val subtitle: String,

    @SerializedName("value")
    private val `value`: GroupsCreationOnboardingScreenValueObjectDto,

    @SerializedName("tooltip")
    private val tooltip: GroupsCreationOnboardingScreenTooltipDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(subtitle)
        // The value object is written inline without a flag because it cannot be null. Its own
        // CREATOR reads it back from this same position.
        value.writeToParcel(this, flags)
        // With flag 0, nothing more is written and the reader yields null. With flag 1, the
        // tooltip's own fields follow.
        if (tooltip == null) {
            writeInt(0)
        } else {
            writeInt(1)
            tooltip.writeToParcel(this, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupsCreationOnboardingScreenPostingDto> {
        override fun createFromParcel(parcel: Parcel): GroupsCreationOnboardingScreenPostingDto =
            GroupsCreationOnboardingScreenPostingDto(
                parcel.readString()!!,
                parcel.readString()!!,
                GroupsCreationOnboardingScreenValueObjectDto.CREATOR.createFromParcel(parcel),
                parcel.readInt().let { IntAsBoolean ->
                    if (IntAsBoolean == 0) {
                        null
                    } else {
                        GroupsCreationOnboardingScreenTooltipDto.CREATOR.createFromParcel(parcel)
                    }
                }
            )

        override fun newArray(size: Int): Array<GroupsCreationOnboardingScreenPostingDto?> =
            arrayOfNulls(size)
    }
}
