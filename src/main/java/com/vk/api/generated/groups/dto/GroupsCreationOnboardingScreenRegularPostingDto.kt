/*
 * Holds a title, a subtitle and an optional list of options, with JSON keys mapped through Gson's
 * @SerializedName, and copies them through an Android Parcel. The writer emits the two strings,
 * then a presence flag, then, if the list is present, its size followed by each option in list
 * order. createFromParcel consumes exactly that sequence, so the two methods must change together.
 */
package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class GroupsCreationOnboardingScreenRegularPostingDto(
    @SerializedName("title")
    private val title: String,

    @SerializedName("subtitle")
    private val subtitle: String,

    @SerializedName("options")
    private val options: List<GroupsCreationOnboardingScreenOptionDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(subtitle)
        if (options == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The size lets the reader allocate the list and loop without an end marker. An empty
            // list is written as flag 1 and size 0, so it comes back as an empty list, not null.
            writeInt(options.size)
            options.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupsCreationOnboardingScreenRegularPostingDto> {
        override fun createFromParcel(parcel: Parcel): GroupsCreationOnboardingScreenRegularPostingDto =
            GroupsCreationOnboardingScreenRegularPostingDto(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { IntAsBoolean ->
                    if (IntAsBoolean == 0) {
                        null
                    } else {
                        parcel.readInt().let { size ->
                            ArrayList<GroupsCreationOnboardingScreenOptionDto>(size).apply {
                                repeat(size) {
                                    add(GroupsCreationOnboardingScreenOptionDto.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                    }
                }
            )

        override fun newArray(size: Int): Array<GroupsCreationOnboardingScreenRegularPostingDto?> =
            arrayOfNulls(size)
    }
}
